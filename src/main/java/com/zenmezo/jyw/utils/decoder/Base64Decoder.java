/*
 * Turns standard Base64 text back into bytes through Android's Base64 utility with default flags.
 */
package com.zenmezo.jyw.utils.decoder;

import android.util.Base64;

/**
 * 标准Base64解码. Line breaks in the input are skipped; other bad input throws
 * IllegalArgumentException.
 */
public class Base64Decoder {

    public byte[] decode(String source) {
        return Base64.decode(source, Base64.DEFAULT);
    }
}

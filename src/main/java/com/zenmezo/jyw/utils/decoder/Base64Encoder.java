/*
 * Turns bytes into one line of padded standard Base64 text through Android's Base64 utility.
 */
package com.zenmezo.jyw.utils.decoder;

import android.util.Base64;

/**
 * 标准Base64编码 (RFC 4648 alphabet with padding, no line breaks).
 */
public class Base64Encoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}

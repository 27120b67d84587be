/*
 * Encrypts and decrypts strings with DES. Ciphertext is turned into Base64 text on the way out and
 * decoded from Base64 on the way back in. Both directions build the key the same way from the key
 * string's bytes. So decrypt only succeeds with the same key string and the same default charset
 * that encrypt used.
 */
package com.zenmezo.jyw.utils;

import com.zenmezo.jyw.utils.decoder.Base64Decoder;
import com.zenmezo.jyw.utils.decoder.Base64Encoder;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtil {

    private static final String ALGORITHM = "DES";

    public static  String encrypt(String source, String key) throws Exception {
        // String bytes use the platform default charset. The encrypted bytes are Base64-encoded so
        // they can travel as text.
        byte[] bytes = encryptBytes(source.getBytes(), key.getBytes());
        return new Base64Encoder().encode(bytes);
    }

    public static  String decrypt(String source, String key) throws IOException, Exception {
        // Null input returns null instead of throwing. encrypt has no such check.
        if (source == null) {
            return null;
        } else {
            byte[] bytesrc = new Base64Decoder().decode(source);
            byte[] retByte = decryptBytes(bytesrc, key.getBytes());
            return new String(retByte);
        }
    }


    private static byte[] encryptBytes(byte[] source, byte[] key) throws Exception {
        SecureRandom random = new SecureRandom();
        // DESKeySpec reads only the first 8 bytes of the key and throws if fewer are given. Two
        // key strings that share their first 8 bytes therefore act as the same key.
        DESKeySpec desKey = new DESKeySpec(key);
        //创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(desKey);
        //Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        //用密匙初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
        //执行加密操作
        return cipher.doFinal(source);
    }

    private static byte[] decryptBytes(byte[] source, byte[] key) throws Exception {

        SecureRandom random = new SecureRandom();
        DESKeySpec desKey = new DESKeySpec(key);
        //创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
        SecretKey secretKey = keyFactory.generateSecret(desKey);

        //Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        //用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, secretKey, random);
        //执行解密操作
        return cipher.doFinal(source);
    }
}

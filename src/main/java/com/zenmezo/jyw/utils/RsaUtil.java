/*
 * RSA helpers on the standard Java security APIs. They generate key pairs, rebuild public or
 * private keys from raw modulus and exponent bytes, and encrypt and decrypt in chunks with
 * RSA/ECB/PKCS1Padding. A hex parser turns text into bytes. Failures caught inside are thrown
 * again as a plain Exception that keeps only the message.
 */
package com.zenmezo.jyw.utils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * <h3>描述: RSA工具类</h3>
 */
public class RsaUtil {

    /**
     * 随机生成密钥对
     */
    public static KeyPair generateKeyPair() throws Exception {
        try {
            // Keys are 2048 bits. Every failure is thrown again as a plain Exception with only the
            // message, so callers lose the original type and stack trace.
            KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
            // 密钥位数
            keyPairGen.initialize(2048, new SecureRandom());
            // 密钥对
            return keyPairGen.generateKeyPair();
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        }
    }

    /**
     * 通过模数和指数构造公钥
     */
    public static RSAPublicKey createPublicKey(byte[] modulus, byte[] exponent) throws Exception {
        // Starts as null only because it is assigned inside the try block and used after it.
        KeyFactory keyFac = null;
        try {
            keyFac = KeyFactory.getInstance("RSA");

        } catch (NoSuchAlgorithmException ex) {
            throw new Exception(ex.getMessage());
        }
        // BigInteger(byte[]) reads the bytes as signed two's complement. If the first byte is 0x80
        // or above, the value turns negative. For example, {0x80, 0x01} gives -32767, while {0x00,
        // 0x80, 0x01} gives 32769, so unsigned key bytes need a leading zero.
        RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(exponent));
        try {
            return (RSAPublicKey) keyFac.generatePublic(pubKeySpec);
        } catch (InvalidKeySpecException ex) {
            throw new Exception(ex.getMessage());
        }
    }

    public static RSAPrivateKey createPrivateKey(byte[] modulus, byte[] exponent) throws Exception {
        KeyFactory keyFac = null;
        try {
            keyFac = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException ex) {
            throw new Exception(ex.getMessage());
        }
        // The same signed reading applies here, so the modulus bytes need a leading zero when
        // their top bit is set.
        RSAPrivateKeySpec priKeySpec = new RSAPrivateKeySpec(new BigInteger(modulus), new BigInteger(exponent));
        try {
            return (RSAPrivateKey) keyFac.generatePrivate(priKeySpec);
        } catch (InvalidKeySpecException ex) {
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * 加密
     *
     * @param publicKey 公钥
     * @param plainTextData 明文字节数组
     * @return 密文字节数组
     */
    public static byte[] encrypt(PublicKey publicKey, byte[] plainTextData) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // The plaintext is split into pieces of blockSize bytes, and each piece is encrypted
            // on its own with doFinal.
            int blockSize = cipher.getBlockSize();
            int outputSize = cipher.getOutputSize(plainTextData.length);
            int leavedSize = plainTextData.length % blockSize;
            // Rounds the piece count up. With blockSize 100 and 250 bytes, leavedSize is 50 and
            // blocksSize is 3, giving pieces of 100, 100 and 50 bytes.
            int blocksSize = leavedSize != 0 ?
                    plainTextData.length / blockSize + 1 : plainTextData.length / blockSize;
            // Each piece gets a full outputSize slot, so piece i is written at offset i *
            // outputSize whatever its plaintext length.
            byte[] raw = new byte[outputSize * blocksSize];
            int i = 0;
            while (plainTextData.length - i * blockSize > 0) {
                // Only the last piece can be shorter than blockSize. The else branch passes its
                // true remaining length.
                if (plainTextData.length - i * blockSize > blockSize) {
                    cipher.doFinal(plainTextData, i * blockSize, blockSize, raw, i * outputSize);
                } else {
                    cipher.doFinal(plainTextData, i * blockSize, plainTextData.length - i * blockSize, raw,
                            i * outputSize);
                }
                i++;
            }
            return raw;

        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * 解密
     *
     * @param privateKey    私钥
     * @param encryptedData 密文字节数组
     * @return 明文字节数组
     */
    public static byte[] decrypt(PrivateKey privateKey, byte[] encryptedData) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            int blockSize = cipher.getBlockSize();
            // 64 is only the starting capacity. The stream grows as decrypted pieces are added.
            ByteArrayOutputStream bout = new ByteArrayOutputStream(64);
            int j = 0;
            // Reads pieces of blockSize bytes as reported in decrypt mode. This lines up with
            // encrypt only if that size equals the outputSize encrypt used per piece. A shorter
            // last piece makes doFinal fail, which surfaces as an Exception.
            while (encryptedData.length - j * blockSize > 0) {
                bout.write(cipher.doFinal(encryptedData, j * blockSize, blockSize));
                j++;
            }
            return bout.toByteArray();
        } catch (Exception ex) {
            throw new Exception(ex.getMessage());
        }
    }

    /**
     * 将16进制转换为二进制
     *
     * @param hexStr hex字符串
     * @return 字节数组，字符串为空时返回null
     */
    public static byte[] hexToBytes(String hexStr) {
        // Null or empty input returns null, so callers must check for null before using the
        // result.
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        hexStr = hexStr.toUpperCase();
        // Integer division drops a trailing odd character. For example, "ABC" yields one byte,
        // 0xAB.
        int length = hexStr.length() / 2;
        char[] hexChars = hexStr.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // High nibble first. "0a" becomes "0A", giving 0 << 4 | 10 = 0x0A.
            bytes[i] = (byte) (hexCharToValue(hexChars[pos]) << 4 | hexCharToValue(hexChars[pos + 1]));
        }
        return bytes;
    }

    /**
     * 获取char值 【0,F】
     */
    private static byte hexCharToValue(char ch) {
        // The digit's position in the string is its value. Lower-case letters work only because
        // hexToBytes upper-cases the input first. Any other character gives -1.
        return (byte) "0123456789ABCDEF".indexOf(ch);
    }

    /**
     * Named demo, not main, so the JVM will not start it as a program. It round-trips a short
     * string through a fresh key pair.
     */
    public static void demo(String[] args) throws Exception {
        KeyPair keyPair = RsaUtil.generateKeyPair();

        byte[] raw = RsaUtil.encrypt(keyPair.getPublic(), "hello word".getBytes());
        raw = RsaUtil.decrypt(keyPair.getPrivate(), raw);

        System.out.println(new String(raw));
    }
}

/*
 * Holds stateless helpers for Base64, hex, MD5, SHA-1 and HMAC encoding, all working on UTF-8
 * bytes of the input strings. Failures are handled quietly: the digest and HMAC methods return an
 * empty array when an exception is thrown. md5 and sha1 also return null for null or empty input.
 */
package com.valrovel.baseutils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CodecUtils {

    private static final String charsetUtf8Name = "UTF-8";

    public static byte[] decodeBase64(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }

    /**
     * Base64.DEFAULT wraps the output into lines and ends it with a newline, so the string is not
     * a single bare line.
     */
    public static String encodeBase64(byte[] input) {
        return Base64.encodeToString(input, Base64.DEFAULT);
    }

    /**
     * 0xFF & turns a negative byte into 0 to 255 before hex conversion, so byte -1 gives "ff" and
     * byte 10 gives "a" padded to "0a". A null array yields an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sig = new StringBuilder();
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                // 位数是1位时候前面追加一个0
                sig.append('0');
            }
            sig.append(hex);
        }
        return sig.toString().toLowerCase();
    }

    /**
     * Null or empty input returns null, while an exception returns an empty array, so callers can
     * tell the two cases apart.
     */
    public static byte[] md5(String input) {
        if (input == null || input.length() == 0) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return digest.digest(input.getBytes(charsetUtf8Name));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static byte[] sha1(String input) {
        if (input == null || input.length() == 0) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(input.getBytes(charsetUtf8Name));
            return digest.digest();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /**
     * Reads two characters per byte. The input "0aff" gives 10 and 15*16+15=255, which is stored
     * as (byte) -1. With an odd length the last character is dropped. A non-hex character throws
     * NumberFormatException, and null input throws before the length check.
     */
    public static byte[] hexToBytes(String str) {
        if (str.length() < 1) {
            return null;
        }
        byte[] result = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            int high = Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(str.substring(i * 2 + 1,
                    i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * A null key or value throws inside the try block and so returns an empty array, the same as
     * an algorithm failure.
     */
    public static byte[] hmacSha1(String values, String key) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(charsetUtf8Name), "HmacSHA1");
            Mac myMac = Mac.getInstance("HmacSHA1");
            myMac.init(signingKey);
            return myMac.doFinal(values.getBytes(charsetUtf8Name));
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public static byte[] hmacSha256(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secret = new SecretKeySpec(key.getBytes(charsetUtf8Name), "HmacSHA256");
            mac.init(secret);
            return mac.doFinal(content.getBytes(charsetUtf8Name));
        } catch (Exception e) {
            return new byte[0];
        }
    }
}

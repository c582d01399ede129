/*
 * Provides the two pieces of a signed request: a timestamp in whole seconds and the lowercase hex
 * MD5 of a string.
 */
package com.dorvivia.yueyue.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing: TrasnTimeSpan = getDate(), TransKey = md5(TransType + TrasnTimeSpan).
 */
public final class EncryptionHelper {

    private EncryptionHelper() {
    }

    // 当前时间戳（秒）
    public static long getDate() {
        return System.currentTimeMillis() / 1000;
    }

    // 小写十六进制 MD5
    public static String md5(String text) {
        try {
            // UTF-8 bytes make non-ASCII input hash the same on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff avoids sign extension, and each byte becomes two hex digits, giving 32
                // characters for the 16-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

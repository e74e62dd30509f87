/* Stand-in for MobTools (not served): MD5 in hex, URL encoding, AES-128 decryption. */
package com.mob.tools.utils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Data {
    public static String MD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String urlEncode(String text, String enc) throws Throwable {
        return text == null ? null : URLEncoder.encode(text, enc);
    }

    /** AES-128/ECB, no padding; the key is the first 16 bytes of the key text (zero-filled). */
    public static String AES128Decode(String key, byte[] data) throws Throwable {
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
        return new String(cipher.doFinal(data), "UTF-8");
    }
}

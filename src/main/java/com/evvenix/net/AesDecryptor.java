/*
 * Decrypts Base64 text with AES in CBC mode, PKCS7 padding and a fixed IV, and returns the UTF-8
 * plaintext, or null when any step throws.
 */
package com.evvenix.net;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    private static String iv = "1380392279129306";

    public static String decrypt(String cipher, String keyStr) throws Exception {
        try {
            // The key's ASCII bytes must be 16, 24 or 32 long for AES; CachingSignInterceptor
            // passes the first 16 characters of its key string.
            byte[] raw = keyStr.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cip = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            cip.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] decoded = Base64.decode(cipher, Base64.DEFAULT);
            byte[] original = cip.doFinal(decoded);
            return new String(original, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}

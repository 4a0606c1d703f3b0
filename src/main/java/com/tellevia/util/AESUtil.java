/*
 * Turns a Base64 string into decrypted UTF-8 text, using the UTF-8 bytes of KEY as the AES key.
 */
package com.tellevia.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the AES/ECB/PKCS5Padding, Base64-encoded results of the service.
 */
public class AESUtil {
    public static final String KEY = "TeLLeViA-aes-k16";

    public static String decryptAES(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            // Any failure, such as bad Base64, a wrong key or bad padding, comes out as one
            // IllegalArgumentException that carries the cause.
            throw new IllegalArgumentException("cannot decrypt the result", e);
        }
    }
}

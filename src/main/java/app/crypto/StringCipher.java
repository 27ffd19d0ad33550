/*
 * encrypt and decrypt share the key derivation in secretKey and the same Base64 flags, so a value
 * round-trips only through decrypt with the same key string. decrypt is lenient: input it cannot
 * treat as cipher text comes back unchanged instead of throwing.
 */
package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text cipher for values the app sends to the backend (sso_id, e-mail, tokens):
 * AES-256/CBC/PKCS5Padding, key = SHA-256 of the given key string (UTF-8), a random
 * 16-byte IV in front of the cipher text, the whole written as URL-safe Base64 without
 * padding or line breaks (it goes into URL paths and query parameters as it is).
 */
public final class StringCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringCipher() {
    }

    public static String encrypt(String key, String data) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh IV on each call makes the same text encrypt differently every time, so outputs
        // cannot be compared to test equality. Example: a 6-byte e-mail pads to one 16-byte block,
        // the 16-byte IV brings it to 32 bytes, and that is written as 43 Base64 characters.
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return Base64.encodeToString(out, FLAGS);
    }

    public static String decrypt(String key, String data) throws GeneralSecurityException {
        byte[] in;
        try {
            in = Base64.decode(data, FLAGS);
        } catch (IllegalArgumentException e) {
            return data; // not cipher text: a plain value (e.g. an e-mail from the sign-in provider) passes as it is
        }
        // Input of 16 bytes or fewer can hold only the IV and no body, so it is returned as a
        // plain value.
        if (in.length <= IV_LENGTH) {
            return data;
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
        try {
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return data;
        }
    }

    private static SecretKeySpec secretKey(String key) throws GeneralSecurityException {
        // SHA-256 always yields 32 bytes, so any key string gives an AES-256 key. The digest is
        // recomputed on every call.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}

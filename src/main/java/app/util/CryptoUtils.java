/*
 * Passes strings through StringCipher with one fixed literal as the first argument, returning an
 * empty string for empty input and for cipher failures.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.security.GeneralSecurityException;

import app.crypto.StringCipher;

public class CryptoUtils {
    public static String encrypt(Context context, String data) {
        String encryptedData = "";
        // Null or empty input skips the cipher and returns "".
        if (!TextUtils.isEmpty(data)) {
            try {
                encryptedData = StringCipher.encrypt("\\x17\\xD3^\\xC9+\\xC0\\xF0\\xDFu\\xA0q\\xAE`?\\xB8\\xCA\\x88\\xF1\\xABo0q\\xFC\\x92\\x90\\xEC\\xC1b\\xE5\\xDB\\xE9\\xDE", data);
            } catch (GeneralSecurityException e) {
                // A GeneralSecurityException is swallowed, so callers cannot tell a failure apart
                // from empty input.
                return encryptedData;
            }
        }

        return encryptedData;
    }

    public static String decrypt(Context context, String data) {
        String decryptedData = "";
        if (!TextUtils.isEmpty(data)) {
            try {
                // This uses the same literal first argument as encrypt, so the two must be changed
                // together.
                decryptedData = StringCipher.decrypt("\\x17\\xD3^\\xC9+\\xC0\\xF0\\xDFu\\xA0q\\xAE`?\\xB8\\xCA\\x88\\xF1\\xABo0q\\xFC\\x92\\x90\\xEC\\xC1b\\xE5\\xDB\\xE9\\xDE", data);
            } catch (GeneralSecurityException e) {
                return decryptedData;
            }
        }

        return decryptedData;
    }
}

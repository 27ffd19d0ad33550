/*
 * Validates member-typed e-mail addresses against the platform pattern after trimming; null is
 * invalid.
 */
package app.ui2;

import android.util.Patterns;

/**
 * Checks e-mail addresses typed by the member.
 */
public class EmailValidator {

    public static boolean isValid(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }
}

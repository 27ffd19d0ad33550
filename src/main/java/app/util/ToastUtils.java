/*
 * Long toasts are shown for any message. Short toasts are shown only for text that is not blank.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Provides a set of convenience methods for showing toasts.
 */

public class ToastUtils {
    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToastIfNotEmpty(Context context, String message) {
        // Null, empty and whitespace-only messages show nothing.
        if (!StringUtils.isBlank(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}

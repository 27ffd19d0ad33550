/*
 * Forwards to android.util.Log, passing each message through String.valueOf, so a null message
 * logs as the text "null"; only d has a form that supplies the TAG.
 */
package com.valnedor.mobilesso.util;

/**
 * The library's logging, on top of android.util.Log; the one-argument form logs under the
 * library's own tag.
 */
public final class Log {
    private static final String TAG = "MCMobileSSO";

    private Log() {
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}

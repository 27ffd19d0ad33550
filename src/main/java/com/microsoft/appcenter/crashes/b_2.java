package com.microsoft.appcenter.crashes;

import com.microsoft.appcenter.utils.ShutdownHelper;

/**
 * Default uncaught-exception handler that records a crash, then hands the same throwable to the
 * handler that was in place before installation.
 */
class b_2 implements Thread.UncaughtExceptionHandler {

    // Handler that was installed before this one; crashes are passed on to it.
    private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

    // When set, the previously installed handler is not kept.
    private boolean mIgnoreDefaultExceptionHandler = false;

    void register() {
        if (!mIgnoreDefaultExceptionHandler) {
            mDefaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        } else {
            mDefaultUncaughtExceptionHandler = null;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Restores the handler saved by register(); if register() never ran, or ran with the flag set,
     * this clears the default handler to null.
     */
    void unregister() {
        Thread.setDefaultUncaughtExceptionHandler(mDefaultUncaughtExceptionHandler);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Crashes.getInstance().saveUncaughtException(thread, e);
        Thread.UncaughtExceptionHandler previousHandler = mDefaultUncaughtExceptionHandler;
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, e);
        } else
            ShutdownHelper.shutdown(10);
    }
}

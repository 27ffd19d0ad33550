// Stand-in for com.google.android.exoplayer2.util.Assertions (ExoPlayer; not served).
package com.google.android.exoplayer2.util;

public final class Assertions {
    private Assertions() {
    }

    /**
     * Always checks, unlike ExoPlayer, which skips this check when its assertions are turned off.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}

// Stand-in for com.google.android.exoplayer2.metadata.Metadata (ExoPlayer; not served): a list of metadata entries.
package com.google.android.exoplayer2.metadata;

public final class Metadata {
    private final Entry[] entries;

    public Metadata(Entry... entries) {
        this.entries = entries;
    }

    public interface Entry {
    }
}

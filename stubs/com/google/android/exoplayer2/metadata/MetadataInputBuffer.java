// Stand-in for com.google.android.exoplayer2.metadata.MetadataInputBuffer (ExoPlayer; not served).
package com.google.android.exoplayer2.metadata;

public final class MetadataInputBuffer {
}

// Stand-in for com.google.android.exoplayer2.metadata.SimpleMetadataDecoder (ExoPlayer; not served).
package com.google.android.exoplayer2.metadata;

import java.nio.ByteBuffer;

public abstract class SimpleMetadataDecoder {
    protected abstract Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer buffer);
}

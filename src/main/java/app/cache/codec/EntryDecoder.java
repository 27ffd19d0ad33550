/*
 * Decodes one cache entry from a metadata buffer in the layout EntryEncoder writes: key and etag
 * as null-terminated strings, two longs, then the rest as payload. decode wraps that single entry
 * in a Metadata.
 */
package app.cache.codec;

import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;
import java.util.Arrays;

import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Assertions;

@Deprecated
public final class EntryDecoder extends SimpleMetadataDecoder {
  @Override
  protected Metadata decode(final MetadataInputBuffer request, final ByteBuffer data) {
    // Uses limit as the readable length, so backing-array bytes past the limit are ignored;
    // data.array() requires an array-backed buffer.
    final ParsableByteArray reader = new ParsableByteArray(data.array(), data.limit());
    return new Metadata(new Metadata.Entry[] {readEntry(reader)});
  }

  /** Reads a cache entry from the buffer. */
  public CacheEntry readEntry(final ParsableByteArray buffer) {
    // When no bytes remain, readNullTerminatedString returns null and checkNotNull throws, so
    // truncated input fails here.
    final String key = Assertions.checkNotNull(buffer.readNullTerminatedString());
    final String etag = Assertions.checkNotNull(buffer.readNullTerminatedString());
    // Read big-endian, matching DataOutputStream.writeLong in the encoder.
    final long timestamp = buffer.readLong();
    final long expiry = buffer.readLong();
    // Everything from the current position to the limit becomes the payload; no trailing bytes
    // gives a zero-length array.
    final byte[] data = Arrays.copyOfRange(buffer.getData(), buffer.getPosition(), buffer.limit());
    return new CacheEntry(key, etag, timestamp, expiry, data);
  }
}

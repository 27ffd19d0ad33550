package app.cache.codec;

import metadata.BufferDecoder;
import metadata.InputBuffer;
import metadata.Metadata;

import java.nio.ByteBuffer;
import java.util.Arrays;

import util.ByteReader;
import util.Checks;

@Deprecated
public final class EntryDecoder extends BufferDecoder {
  @Override
  protected Metadata decode(final InputBuffer request, final ByteBuffer data) {
    final ByteReader reader = new ByteReader(data.array(), data.limit());
    return new Metadata(new Metadata.Entry[] {readEntry(reader)});
  }

  /** Reads a cache entry from the buffer. */
  public CacheEntry readEntry(final ByteReader buffer) {
    // Fields are read in the order EntryEncoder writes them: key, etag, then the two longs.
    final String key = Checks.checkNotNull(buffer.readString());
    final String etag = Checks.checkNotNull(buffer.readString());
    final long timestamp = buffer.readLong();
    final long expiry = buffer.readLong();
    // The payload has no length prefix; it is everything from the current position up to the
    // limit.
    final byte[] data = Arrays.copyOfRange(buffer.getData(), buffer.getPosition(), buffer.limit());
    return new CacheEntry(key, etag, timestamp, expiry, data);
  }
}

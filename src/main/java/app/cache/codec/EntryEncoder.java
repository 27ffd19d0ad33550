/*
 * Serializes a CacheEntry into one reused in-memory buffer: key, etag, last-modified and expiry as
 * big-endian longs, then the raw data bytes.
 */
package app.cache.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

@Deprecated
public final class EntryEncoder {
  private static void writeString(final DataOutputStream stream, final String string) throws IOException {
    // writeBytes keeps only the low 8 bits of each char, and the trailing zero byte is the
    // terminator the decoder scans for.
    stream.writeBytes(string);
    stream.writeByte('\0');
  }

  private final ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
  private final DataOutputStream output = new DataOutputStream(buffer);

  public byte[] encode(final CacheEntry entry) {
    // Drops the previous call's bytes so each result holds exactly one entry.
    buffer.reset();
    try {
      writeString(output, entry.key);
      // If the etag isn't null, writes it. Write an empty String if not
      final var etag = entry.etag != null ? entry.etag : "";
      writeString(output, etag);

      output.writeLong(entry.lastModified);
      output.writeLong(entry.expiry);

      output.write(entry.data);
      output.flush();

      // toByteArray returns a new array, so later encode calls don't change results already
      // returned.
      return buffer.toByteArray();
    } catch (IOException e) {
      // A ByteArrayOutputStream target does not fail on write, so the checked exception is only
      // rethrown unchecked.
      throw new RuntimeException(e);
    }
  }
}

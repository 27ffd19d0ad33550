/*
 * A plain record of one cached response, typed as an ExoPlayer Metadata.Entry so it can be carried
 * inside a Metadata object. The data array is stored as given, so whoever passes it in must not
 * change it afterwards.
 */
package app.cache.codec;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * One cached response as EntryEncoder writes it and EntryDecoder reads it back: key, etag, the
 * last-modified time, the expiry time and the payload.
 */
public final class CacheEntry implements Metadata.Entry {
  public final String key;
  public final String etag;
  public final long lastModified;
  public final long expiry;
  public final byte[] data;

  public CacheEntry(String key, String etag, long lastModified, long expiry, byte[] data) {
    this.key = key;
    this.etag = etag;
    this.lastModified = lastModified;
    this.expiry = expiry;
    this.data = data;
  }
}

/*
 * Copies all remaining bytes from one stream to another in 1 KB chunks until the end of the
 * stream.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
    public static void copy(InputStream inputStream,
                            OutputStream outputStream) throws IOException {
        // Neither stream is flushed or closed here. The caller owns both streams, and any
        // IOException propagates to the caller.
        byte[] buffer = new byte[1024];
        int bytesRead;

        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
    }
}

/*
 * Downloads an image from a URL in the background and decodes it to a Bitmap. The result, which
 * may be null, is then handed to a callback on the main thread.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    private BitmapCallback listener;

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public BitmapLoadTask(BitmapCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... userProfile) {
        try {
            // Only the first argument is read, so execute needs at least one URL string. A
            // malformed URL or a failed connection raises an IOException and yields null.
            URL url = new URL(userProfile[0]);
            URLConnection connection = url.openConnection();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // The listener must be non-null. It also receives null when the download or the decoding
        // fails.
        listener.onBitmapLoaded(bitmap);
    }
}

// Stand-in for eu.janmuller.android.simplecropimage.CropImage (simple-crop-image-lib; not served): an activity that returns the image path unchanged (no cropping UI).
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CropImage extends Activity {
    public static final String IMAGE_PATH = "image-path";
    public static final String SCALE = "scale";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras such as SCALE are ignored here; only the path is read.
        String path = getIntent().getStringExtra(IMAGE_PATH);
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
        }
        finish();
    }
}

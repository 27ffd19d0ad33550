/*
 * Checks and requests storage and camera runtime permissions for an activity. The result of a
 * request arrives in that activity's permission callback under request code 124.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * Returns true only when write storage, read storage and camera are all granted.
     */
    public static boolean hasPermissions(Activity context) {
        int CAMERA = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int READ_EXTERNAL = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int READ_EXTERNAL1 = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return CAMERA == PackageManager.PERMISSION_GRANTED && READ_EXTERNAL == PackageManager.PERMISSION_GRANTED
                && READ_EXTERNAL1 == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity context) {
        // Both branches send the same request, so the rationale check does not change what
        // happens. hasPermissions also requires READ_EXTERNAL_STORAGE, which is not in this
        // request array.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(context,
                        Manifest.permission.CAMERA)) {

            // Request code 124 identifies this request in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                    context,
                    new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    },
                    124);
        } else {
            ActivityCompat.requestPermissions(
                    context,
                    new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    },
                    124);
        }
    }
}

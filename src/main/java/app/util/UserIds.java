/*
 * Holds process-wide user and device identifiers read from a private SharedPreferences file. Each
 * identifier stays empty until loadIds runs.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserIds {
    public static String lotameId = "";
    public static String cxenseId = "";
    public static String ssoId = "";
    public static String uid = "";
    public static String deviceId = "";

    /**
     * Any key missing from the file sets its field to "", overwriting the value set before.
     */
    public static void loadIds(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MeidaCorp360", Context.MODE_PRIVATE);
        lotameId = prefs.getString("LotameID", "");
        cxenseId = prefs.getString("CxenseID", "");
        ssoId = prefs.getString("SSOID", "");
        uid = prefs.getString("UID", "");
        deviceId = prefs.getString("DeviceID", "");
    }
}

// Stand-in for com.urbanairship.Autopilot (Airship SDK; not served): at take-off (UrbanAirshipProvider, at process start) the autopilot that the manifest names under com.urbanairship.autopilot gets the ready Airship.
package com.urbanairship;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class Autopilot {
    static final String AUTOPILOT_MANIFEST_KEY = "com.urbanairship.autopilot";

    /** Takes off with the manifest's autopilot: its options, then onAirshipReady with the ready Airship. */
    public static void automaticTakeOff(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String name = meta == null ? null : meta.getString(AUTOPILOT_MANIFEST_KEY);
            if (name == null) return;
            Autopilot autopilot = (Autopilot) Class.forName(name).getDeclaredConstructor().newInstance();
            autopilot.onAirshipReady(UAirship.takeOff(context, autopilot.createAirshipConfigOptions(context)));
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            Log.e("Autopilot", "take-off: " + e);
        }
    }

    public void onAirshipReady(UAirship airship) {
    }

    /** Null means: read the options from the default config file (as the SDK does). */
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return null;
    }
}

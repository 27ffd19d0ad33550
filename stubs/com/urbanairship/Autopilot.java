// Stand-in for com.urbanairship.Autopilot (Airship SDK; not served): the app's hooks, which nothing calls here since there is no Airship.
package com.urbanairship;

import android.content.Context;

public class Autopilot {
    public void onAirshipReady(UAirship airship) {
    }

    /** Null means: read the options from the default config file (as the SDK does). */
    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return null;
    }
}

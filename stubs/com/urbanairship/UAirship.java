// Stand-in for com.urbanairship.UAirship (Airship SDK; not served): holds the listeners; no push service behind it.
package com.urbanairship;

import android.content.Context;

import com.urbanairship.actions.DeepLinkListener;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static Context applicationContext;

    private final PushManager pushManager = new PushManager();
    private DeepLinkListener deepLinkListener;

    /** Take-off: keeps the application context for the app's callbacks (the options are unused: no push service). */
    static UAirship takeOff(Context context, AirshipConfigOptions options) {
        applicationContext = context.getApplicationContext();
        return new UAirship();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    /**
     * The listener is only stored here; the SDK passes each deep link to it.
     */
    public void setDeepLinkListener(DeepLinkListener deepLinkListener) {
        this.deepLinkListener = deepLinkListener;
    }
}

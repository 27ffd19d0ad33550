// Stand-in for com.urbanairship.UAirship (Airship SDK; not served): holds the listeners; no push service behind it.
package com.urbanairship;

import android.content.Context;

import com.urbanairship.actions.DeepLinkListener;
import com.urbanairship.push.PushManager;

public class UAirship {
    private static Context applicationContext;

    private final PushManager pushManager = new PushManager();
    private DeepLinkListener deepLinkListener;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public void setDeepLinkListener(DeepLinkListener deepLinkListener) {
        this.deepLinkListener = deepLinkListener;
    }
}

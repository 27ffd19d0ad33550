/*
 * Guards every Facebook SDK call behind two checks. initialize returns early if the SDK is already
 * running or the app id string is empty. activate, and its alias register, log app activation only
 * once the SDK has started, so initialize must run first for activation to happen.
 */
package com.valnedor.meclub.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.melvadex.oneflexi.android.member.R;

/**
 * Facebook SDK start-up for the sign-in screens. The SDK starts only when an app id is configured
 * (string facebook_app_id, which the manifest also hands to the SDK as com.facebook.sdk.ApplicationId);
 * with the placeholder (empty) id nothing starts and nothing is sent anywhere.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    /** FacebookSdk.sdkInitialize, once, when an app id is configured. */
    public static void initialize(Context context) {
        if (FacebookSdk.isInitialized())
            return;
        String appId = context.getString(R.string.facebook_app_id);
        if (TextUtils.isEmpty(appId))
            return;
        // The id is set before sdkInitialize so that the SDK starts with it, and the application
        // context is passed so that no activity is held.
        FacebookSdk.setApplicationId(appId);
        FacebookSdk.sdkInitialize(context.getApplicationContext());
    }

    /** AppEventsLogger.activateApp for the app, when the SDK has been started. */
    public static void activate(Activity activity) {
        if (FacebookSdk.isInitialized())
            AppEventsLogger.activateApp(activity.getApplication());
    }

    /** The same app activation, as the sign-up screen calls it. */
    public static void register(Activity activity) {
        activate(activity);
    }
}

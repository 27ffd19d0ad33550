/*
 * Configures the Airship SDK when it becomes ready. It turns user notifications on, sends every
 * deep link to DeepLinkManager, and logs each notification event without changing Airship's
 * default handling. On Android 8.0 and later it also registers the "customChannel" notification
 * channel. Airship runs onAirshipReady after takeoff, using the options returned by
 * createAirshipConfigOptions.
 */
package com.valnedor.meclub.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import androidx.annotation.NonNull;
import android.util.Log;

import com.valnedor.meclub.deeplink.DeepLinkManager;
import com.melvadex.oneflexi.android.member.R;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;
import com.urbanairship.push.NotificationActionButtonInfo;
import com.urbanairship.push.NotificationInfo;
import com.urbanairship.push.NotificationListener;

public class MeclubAutopilot extends Autopilot {

    public static final String TAG = "MeclubAutopilot";

    @Override
    public void onAirshipReady(@NonNull UAirship airship) {
        // Runs on every takeoff, so notifications are set back to enabled at each app start,
        // overwriting any value stored earlier.
        airship.getPushManager().setUserNotificationsEnabled(true);
        airship.setDeepLinkListener(deepLink -> {
            Context context = UAirship.getApplicationContext();
            // Uses the application context because no Activity is available inside this callback.
            DeepLinkManager.Instance.registerDeepLink(context, deepLink);
            // Returning true tells Airship the link is handled, so Airship skips its own default
            // deep link handling.
            return true;
        });

        airship.getPushManager().setNotificationListener(new NotificationListener() {
            @Override
            public void onNotificationPosted(@NonNull NotificationInfo notificationInfo) {
                Log.d(TAG, "onNotificationPosted " + notificationInfo.toString());
            }

            @Override
            public boolean onNotificationOpened(@NonNull NotificationInfo notificationInfo) {
                Log.d(TAG, "onNotificationOpened " + notificationInfo.toString());
                // Returning false leaves Airship to perform its default open behaviour. Returning
                // true would mean this listener handles the open itself.
                return false;
            }

            @Override
            public boolean onNotificationForegroundAction(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo notificationActionButtonInfo) {
                Log.d(TAG, "onNotificationForegroundAction " + notificationInfo.toString());
                // Returning false lets Airship carry on with the button's default foreground
                // action after logging.
                return false;
            }

            @Override
            public void onNotificationBackgroundAction(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo notificationActionButtonInfo) {
                Log.d(TAG, "onNotificationBackgroundAction " + notificationInfo.toString());
            }

            @Override
            public void onNotificationDismissed(@NonNull NotificationInfo notificationInfo) {
                Log.d(TAG, "onNotificationDismissed " + notificationInfo.toString());
            }
        });

        // 8.0 API level requires us to register or update notification channel manually.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = UAirship.getApplicationContext();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Calling createNotificationChannel with an id that already exists does not create a
            // second channel; the system keeps one "customChannel". Running this on every start is
            // therefore fine.
            NotificationChannel channel = new NotificationChannel("customChannel", context.getString(R.string.custom_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public AirshipConfigOptions createAirshipConfigOptions(@NonNull Context context) {

        // Returns the superclass options unchanged, so all settings come from the default
        // configuration the superclass loads.
        AirshipConfigOptions options = super.createAirshipConfigOptions(context);

        return options;
    }
}

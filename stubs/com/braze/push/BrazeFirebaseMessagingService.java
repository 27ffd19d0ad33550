// Stand-in for com.braze.push.BrazeFirebaseMessagingService (Braze SDK; not served): shows a Braze push as a plain notification.
package com.braze.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class BrazeFirebaseMessagingService extends FirebaseMessagingService {
    /** Braze marks its pushes with "_ab" = "true" in the data; "t" is the title, "a" the body. */
    static final String MARKER = "_ab", TITLE = "t", BODY = "a", CHANNEL = "com_braze_default_notification_channel";

    /** Returns whether the message was a Braze push; if so, it is posted as a notification. */
    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (!"true".equals(data.get(MARKER))) return false;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(CHANNEL, (int) System.currentTimeMillis(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(data.get(TITLE))
                .setContentText(data.get(BODY))
                .setAutoCancel(true)
                .build());
        return true;
    }
}

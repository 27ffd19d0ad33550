// Stand-in for com.braze.push.BrazeFirebaseMessagingService (Braze SDK; not served): shows a Braze push as a plain notification; a tap opens its uri (a link to the app) or else the app.
package com.braze.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class BrazeFirebaseMessagingService extends FirebaseMessagingService {
    /** Braze marks its pushes with "_ab" = "true" in the data; "t" is the title, "a" the body, "uri" the link a tap opens. */
    static final String MARKER = "_ab", TITLE = "t", BODY = "a", URI = "uri", CHANNEL = "com_braze_default_notification_channel";

    /** Returns whether the message was a Braze push; if so, it is posted as a notification. */
    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (!"true".equals(data.get(MARKER))) return false;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = (int) System.currentTimeMillis();
        Intent open = (data.get(URI) != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(data.get(URI)))
                : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setPackage(context.getPackageName());
        manager.notify(CHANNEL, id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(data.get(TITLE))
                .setContentText(data.get(BODY))
                .setContentIntent(PendingIntent.getActivity(context, id, open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true)
                .build());
        return true;
    }
}

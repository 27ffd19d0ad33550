package com.valnedor.meclub.receiver;

import android.content.Intent;
import android.util.Log;

import com.braze.push.BrazeFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The service that receives the FCM message, hands it to Braze and announces it with a local broadcast
 */
public class MeclubFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // Braze receives every FCM message here, before the local broadcast is sent, so its own
        // payloads are always processed.
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage);

        Log.d("FCM", "onMessageReceived");

        // Local receivers filter on this action and tell the event apart by the extra "event_fcm";
        // both strings must match theirs exactly.
        Intent intent = new Intent("broadcast_local_action");
        intent.putExtra("broadcast_local_extra_event", "event_fcm");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);

        // getToken() returns a Task, so this logs the Task's toString rather than the token; the
        // new token itself is the parameter newToken.
        String token = FirebaseMessaging.getInstance().getToken().toString();
        Log.d("FCM", "Refreshed token: " + token);
    }
}

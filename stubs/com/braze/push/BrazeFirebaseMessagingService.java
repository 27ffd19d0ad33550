// Stand-in for com.braze.push.BrazeFirebaseMessagingService (Braze SDK; not served): Braze handles no push here.
package com.braze.push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class BrazeFirebaseMessagingService extends FirebaseMessagingService {
    /** Returns whether the message was a Braze push and was handled; none is, here. */
    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage remoteMessage) {
        return false;
    }
}

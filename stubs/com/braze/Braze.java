// Stand-in for com.braze.Braze (Braze SDK; not served): keeps the current user locally, sends nothing.
package com.braze;

import android.content.Context;

public class Braze {
    private static Braze instance;

    private BrazeUser currentUser = new BrazeUser(null);

    private Braze() {
    }

    public static synchronized Braze getInstance(Context context) {
        if (instance == null) {
            instance = new Braze();
        }
        return instance;
    }

    public synchronized void changeUser(String userId) {
        currentUser = new BrazeUser(userId);
    }

    public synchronized BrazeUser getCurrentUser() {
        return currentUser;
    }
}

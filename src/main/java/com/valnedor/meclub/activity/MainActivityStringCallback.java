/*
 * Handles a string result for MainActivity by storing it in the activity's prefs under
 * Links.CALLBACK_RESULT and then reloading UserIds from the given context. After that it calls
 * fetchMeId with true when no non-empty meId is stored, and with false when one is.
 */
package com.valnedor.meclub.activity;

import android.content.Context;

import app.util.UserIds;
import com.valnedor.meclub.webservices.Links;

class MainActivityStringCallback implements Callback {
    final MainActivity val$activity;
    final Context val$context;

    MainActivityStringCallback(MainActivity activity, Context context) {
        this.val$activity = activity;
        this.val$context = context;
    }

    @Override
    public void onResult(String result) {
        this.val$activity.prefs.putString(Links.CALLBACK_RESULT, result);
        UserIds.loadIds(this.val$context);
        if (this.val$activity.prefs.getString(Links.meId) != null && !this.val$activity.prefs.getString(Links.meId).isEmpty()) {
            MainActivity.fetchMeId(false, this.val$activity.prefs);
        } else {
            MainActivity.fetchMeId(true, this.val$activity.prefs);
        }

        this.val$activity.runOnUiThread(() -> {
        });
    }
}

/*
 * Wraps the single is_joined flag of a join-team reply. Gson sets it, and callers read or
 * overwrite it through the accessors.
 */
package com.valnedor.meclub.modelGame;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class JoinTeamCelebResponse {

    @SerializedName("is_joined")
    boolean isJoined;

    public boolean isJoined() {
        return isJoined;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }
}

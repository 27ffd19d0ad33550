package com.valnedor.meclub.modelGame;

import V6.c_2;

import androidx.annotation.Keep;

/**
 * Carries only the joined flag; it has no Parcel support.
 */
@Keep
public class JoinTeamCelebResponse {

    @c_2("is_joined")
    boolean isJoined;

    public boolean isJoined() {
        return isJoined;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }
}

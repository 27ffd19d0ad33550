/*
 * Relays the application's energy timer to the game landing screen: each tick writes the formatted
 * countdown into the fragment's remaining-time text, and each landing refresh writes the energy
 * and pineapple counts. The fragment creates one of these each time it starts the timer, passing
 * itself and its activity, and the callback reaches the fragment's text views directly through
 * package access.
 */
package com.valnedor.meclub.fragments;

import android.app.Activity;

import com.valnedor.meclub.MeclubApplication;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;

class GameEnergyCallback implements MeclubApplication.EnergyTimerListener {

    final GameLandingFragment fragment;
    final Activity activity;

    /* package */
    GameEnergyCallback(GameLandingFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onTimerTick(long totalSpentSeconds, long secondsToMinutes, long secondsToHours,String timeInFormat) {
        // Sets the text directly, with no runOnUiThread, unlike onLandingDataLoaded.
        fragment.remainTimeText.setText(timeInFormat);
    }

    @Override
    public void onLandingDataLoaded(GameCnyLandingPageResponse response) {
        // onLandingDataLoaded switches to the UI thread before writing the refreshed counters.
        activity.runOnUiThread(() -> {
            fragment.energyText.setText(String.valueOf(response.getEnergy()));
            fragment.pineappleText.setText(String.valueOf(response.getPineapples()));
        });
    }
}

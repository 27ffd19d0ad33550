/*
 * Keeps the application context in a static field and runs one process-wide energy countdown for a
 * single listener. startEnergyTimer either counts down the time it is given or first fetches the
 * game landing data and counts down its remain time. Each tick reports hours, minutes and seconds
 * to the current listener. When the countdown ends, the landing data is fetched again, which
 * starts a new countdown, so the cycle repeats until stopEnergyTimer clears the listener or a
 * fetched time is zero.
 */
package com.valnedor.meclub;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;

import com.valnedor.meclub.ServiceResponse.GameRepository;
import com.valnedor.meclub.model.modelCny.GameCnyLandingPageResponse;

import java.util.Locale;

import app.ui2.ResultCallback;

/**
 * The application class (set in the manifest). It keeps the application context for code that
 * has no other, and the game energy timer, which lives here so it outlives the game screens.
 */
public class MeclubApplication extends Application {

    /**
     * Static so code without a Context can reach one; it is set in onCreate and is null before
     * that.
     */
    public static Context appContext;

    /**
     * At most one countdown exists; each start cancels the one before it.
     */
    private CountDownTimer energyTimer;
    /**
     * Also marks the current timer session: fetch callbacks compare against it and drop answers
     * meant for a stopped or replaced session.
     */
    private EnergyTimerListener energyTimerListener;

    /** Gets the game landing data and a tick of the energy refill countdown every second. */
    public interface EnergyTimerListener {
        void onTimerTick(long hours, long minutes, long seconds, String formattedTime);

        void onLandingDataLoaded(GameCnyLandingPageResponse landingData);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        com.valnedor.mobilesso.MCMobileSSO.getInstance().initialise(this, "YOUR_SSO_APP_ID", "00000000-0000-0000-0000-000000000000", 86400);
    }

    /**
     * Starts the energy refill countdown for the listener, replacing any running one. With
     * hasTimes the given energy remain time (seconds) is counted down; otherwise the game landing
     * data is fetched first, handed to the listener, and its remain time is counted down. When the
     * countdown ends the landing data is fetched again (the energy has been refilled).
     */
    public void startEnergyTimer(boolean hasTimes, long energyRemainTime, long timeToRefill, EnergyTimerListener listener) {
        // Stopping first cancels the old countdown and clears the old listener, so a landing fetch
        // still running for it is ignored when it answers.
        stopEnergyTimer();
        energyTimerListener = listener;
        if (hasTimes) {
            startCountdown(energyRemainTime);
        } else {
            fetchLandingData();
        }
    }

    /** Stops the countdown and forgets the listener. */
    public void stopEnergyTimer() {
        if (energyTimer != null) {
            energyTimer.cancel();
            energyTimer = null;
        }
        energyTimerListener = null;
    }

    private void fetchLandingData() {
        // Captured so the callback can tell whether this session is still the current one when the
        // answer arrives.
        final EnergyTimerListener listener = energyTimerListener;
        if (listener == null) {
            return;
        }
        new GameRepository(this).getGameLandingData(new ResultCallback<GameCnyLandingPageResponse>() {
            @Override
            public void onSuccess(GameCnyLandingPageResponse data) {
                // A stop or a new start happened while the fetch ran; the stale answer neither
                // reaches the listener nor restarts the countdown.
                if (listener != energyTimerListener) {
                    return;
                }
                listener.onLandingDataLoaded(data);
                // The fetched remain time starts the next countdown; its onFinish fetches again,
                // which closes the loop.
                startCountdown(data.getEnergyRemainTime());
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    private void startCountdown(long remainSeconds) {
        if (energyTimer != null) {
            energyTimer.cancel();
            energyTimer = null;
        }
        // A remain time of zero or less, or a stopped session, starts nothing, so no further fetch
        // follows and the cycle ends.
        if (remainSeconds <= 0 || energyTimerListener == null) {
            return;
        }
        // The long literal keeps the multiplication to milliseconds in long arithmetic; the
        // countdown ticks once a second.
        energyTimer = new CountDownTimer(remainSeconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 3,725,000 ms left gives 3,725 s: 1 hour, 2 minutes and 5 seconds,
                // formatted as 01:02:05. Locale.US keeps the digits ASCII.
                long total = millisUntilFinished / 1000L;
                long hours = total / 3600L;
                long minutes = (total % 3600L) / 60L;
                long seconds = total % 60L;
                if (energyTimerListener != null) {
                    energyTimerListener.onTimerTick(hours, minutes, seconds,
                            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
                }
            }

            @Override
            public void onFinish() {
                // Cleared before fetching, so startCountdown finds no finished timer to cancel.
                energyTimer = null;
                fetchLandingData();
            }
        }.start();
    }
}

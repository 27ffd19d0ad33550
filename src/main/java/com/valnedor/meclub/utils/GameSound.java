/*
 * Plays the platform key-click effect through AudioManager. It does nothing for a null context or
 * when KEY_SOUND is stored false, and an unset key reads as true.
 */
package com.valnedor.meclub.utils;

import android.content.Context;
import android.media.AudioManager;

import com.valnedor.meclub.Common.SharedPreferencesHelper;
import com.valnedor.meclub.webservices.Links;

/**
 * The click sound of the game screens' buttons, played when the Sound setting of the game
 * settings dialog is on (it is on until the member turns it off).
 */
public class GameSound {

    public static void playClickSound(Context context) {
        if (context == null || !new SharedPreferencesHelper(context).getBoolean(Links.KEY_SOUND, true)) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // getSystemService may return null, and then no sound plays.
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }
}

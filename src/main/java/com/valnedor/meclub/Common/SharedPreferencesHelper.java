/*
 * Wraps the app's default SharedPreferences: getters return fixed defaults (false, 0, 0, empty
 * string) for missing keys, and each put goes through one shared editor and is applied at once.
 */
package com.valnedor.meclub.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Keep;

@Keep
public class SharedPreferencesHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * @param context The application's environment.
     */
    public SharedPreferencesHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    /**
     * Creates a new helper on each call; no instance is cached.
     */
    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    /**
     * Separates a missing key from one stored with the default value, since the getters return the
     * same result for both.
     */
    public boolean contains(String pKey) {
        return prefs.contains(pKey);
    }


    public Boolean getBoolean(String pKey) {
        return prefs.getBoolean(pKey, false);
    }


    public int getInt(String pKey) {
        return prefs.getInt(pKey, 0);
    }


    public Long getLong(String pKey) {
        return prefs.getLong(pKey, 0);
    }


    /**
     * A missing key reads as an empty string, not null.
     */
    public String getString(String pKey) {
        return prefs.getString(pKey, "");
    }


    public void putBoolean(String pKey, Boolean pValue) {
        editor.putBoolean(pKey, pValue);
        // apply updates the in-memory values at once and writes to disk in the background, so no
        // success or failure is reported to the caller.
        editor.apply();
    }


    public void putInt(String pKey, int pValue) {
        editor.putInt(pKey, pValue);
        editor.apply();

    }


    public void putLong(String pKey, Long pValue) {
        editor.putLong(pKey, pValue);
        editor.apply();

    }

    public void putString(String pKey, String pValue) {
        editor.putString(pKey, pValue);
        editor.apply();
    }

    public Boolean getBoolean(String key, boolean defaultValue) {
       return prefs.getBoolean(key,defaultValue);
    }
}

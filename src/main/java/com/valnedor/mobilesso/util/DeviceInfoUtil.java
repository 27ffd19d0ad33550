/*
 * Reads the device name from Build and the device id from MCMobileSSO's private preferences file;
 * neither call changes any state.
 */
package com.valnedor.mobilesso.util;

import android.content.Context;
import android.os.Build;

/**
 * Device details sent with sign-in and device registration.
 */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    /** A readable device name, e.g. "Google Pixel 4". */
    public static String getDeviceName(Context context) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // The case-insensitive prefix test keeps the brand from appearing twice. Manufacturer "Xy"
        // with model "xy 5" gives just "xy 5", and an empty manufacturer always returns the model
        // unchanged.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return (manufacturer + " " + model).trim();
    }

    /** The install's device id that MCMobileSSO keeps in its preferences ("" before initialise). */
    public static String getDeviceId(Context context) {
        return context.getSharedPreferences("MCMobileSSO", Context.MODE_PRIVATE).getString("MCMobileSSODeviceID", "");
    }
}

/*
 * Read-only model of three values, each exposed by a getter. Widget is a static nested class, so
 * it can be built without a Settings instance.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

/**
 * The "Settings" key of the home page reply: the hotel and flight search widgets (kept in the
 * preferences for the travel screen) and whether the banner slides show their texts.
 */
@Keep
public class Settings {
    private Widget widgetHotel;
    private Widget widgetFlight;
    /**
     * A primitive, so a missing key reads as false rather than null.
     */
    private boolean displayBannerText;

    public Widget getWidgetHotel() {
        return widgetHotel;
    }

    public Widget getWidgetFlight() {
        return widgetFlight;
    }

    public boolean getDisplayBannerText() {
        return displayBannerText;
    }

    /** A search widget: its id and the page it loads. */
    @Keep
    public static class Widget {
        /**
         * Both strings stay null when a widget object omits them.
         */
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}

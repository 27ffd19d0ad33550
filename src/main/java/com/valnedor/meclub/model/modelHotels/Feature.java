/*
 * Read-only pair of feature texts; either getter returns null when its key is missing.
 */
package com.valnedor.meclub.model.modelHotels;

import androidx.annotation.Keep;

/**
 * One entry of a hotel's "hotelFeatures" list.
 */
@Keep
public class Feature {
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}

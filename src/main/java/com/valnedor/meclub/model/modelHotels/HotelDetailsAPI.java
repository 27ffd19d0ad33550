/*
 * Maps the capitalized key onto a lowercase field through @SerializedName; getData returns the
 * same-package Data, or null when the key is absent.
 */
package com.valnedor.meclub.model.modelHotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

/**
 * Top-level wrapper for the hotel detail response.
 */
@Keep
public class HotelDetailsAPI {

    @Expose
    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }
}

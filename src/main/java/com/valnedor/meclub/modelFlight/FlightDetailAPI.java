/*
 * Top-level flight response wrapper that maps the JSON "Data" object into this package's Data.
 */
package com.valnedor.meclub.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FlightDetailAPI implements Serializable {
    private final static long serialVersionUID = 2677691452611653516L;
    @Expose
    @SerializedName("Data")
    public Data data;

    /**
     * Replaces the payload directly, without going through JSON, and accepts null.
     */
    public void setData(Data data) {
        this.data = data;
    }
}

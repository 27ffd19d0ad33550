/*
 * Top-level flight response holding the payload under the key "Data"; setData lets code build or
 * replace it without parsing JSON.
 */
package com.valnedor.meclub.model.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FlightDetailAPI implements Serializable
{

    @Expose
    @SerializedName("Data")
    public Data data;
    private static final long serialVersionUID = 2677691452611653516L;

    public void setData(Data data) {
        this.data = data;
    }
}

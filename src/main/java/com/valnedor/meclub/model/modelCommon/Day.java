package com.valnedor.meclub.model.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

/**
 * One opening window; unlike its siblings it is not Serializable, so Serializable holders keeping
 * a list of these fail to serialize when such a list is present.
 */
@Keep
public class Day {

    @Expose
    @SerializedName("start")
    public String start;
    @Expose
    @SerializedName(("end"))
    public String end;

    /**
     * Values are stored as given, with no parsing or check that start precedes end.
     */
    public Day(String start, String end) {
        this.start = start;
        this.end = end;
    }
}

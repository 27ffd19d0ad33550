package com.valnedor.meclub.model.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One opening window; like its siblings it is Serializable, so Serializable holders keeping
 * a list of these can serialize it.
 */
@Keep
public class Day implements Serializable {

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

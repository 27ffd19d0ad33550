/*
 * Holds a start and end pair as two strings read from the "start" and "end" keys; nothing here
 * parses or compares them, so their format is whatever the JSON carries.
 */
package com.valnedor.meclub.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DayOfWeek implements Serializable {
    private final static long serialVersionUID = 8338931341372204856L;
    @Expose
    @SerializedName("end")
    public String end;
    @Expose
    @SerializedName("start")
    public String start;
}

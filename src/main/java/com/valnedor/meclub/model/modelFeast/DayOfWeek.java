/*
 * Pairs a start and an end string read from the keys of the same names; their format is not
 * checked, and either may be null.
 */
package com.valnedor.meclub.model.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DayOfWeek implements Serializable
{

    @Expose
    @SerializedName("start")
    public String start;

    private static final long serialVersionUID = 8338931341372204856L;

    @Expose
    @SerializedName("end")
    public String end;

}

/*
 * Maps each weekday to a list of Day opening windows, keyed by the upper-case day names in the
 * JSON. A day can hold several windows, each with its own start and end strings.
 */
package com.valnedor.meclub.model.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class OpeningTimes implements Serializable {

    /**
     * A day missing from the JSON stays null rather than empty, so "closed" and "not sent" can
     * look different to callers.
     */
    @Expose
    @SerializedName("MONDAY")
    public List<Day> mONDAY = null;

    @Expose
    @SerializedName("TUESDAY")
    public List<Day> tUESDAY = null;

    @Expose
    @SerializedName("WEDNESDAY")
    public List<Day> wEDNESDAY = null;

    @Expose
    @SerializedName("THURSDAY")
    public List<Day> tHURSDAY = null;

    @Expose
    @SerializedName("FRIDAY")
    public List<Day> fRIDAY = null;

    @Expose
    @SerializedName("SATURDAY")
    public List<Day> sATURDAY = null;

    @Expose
    @SerializedName("SUNDAY")
    public List<Day> sUNDAY = null;

    private final static long serialVersionUID = 7755129711277956081L;

}

/*
 * Holds the start and end of one opening period as strings; OpeningTimes keeps a list of these for
 * each weekday.
 */
package com.valnedor.meclub.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Day implements Serializable
{

	@Expose@SerializedName("start")
	public String start;
	@Expose@SerializedName("end")
	public String end;

    public Day(String start, String end) {
        this.start = start;
        this.end = end;
    }
}

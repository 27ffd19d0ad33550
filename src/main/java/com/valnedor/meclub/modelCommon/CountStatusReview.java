/*
 * Holds one status and count pair; each field also accepts an alternate JSON key, so the same
 * class reads both {status, count} and {key, value} shaped objects.
 */
package com.valnedor.meclub.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CountStatusReview implements Serializable
{

	@Expose
	@SerializedName(value = "status", alternate = "key")
	public String status;
	@Expose
	@SerializedName(value = "count", alternate = "value")
	public String count;
	private final static long serialVersionUID = 6499744167065004400L;

}

/*
 * Holds one count-and-status pair from review data; Gson fills count from "count" or "value" and
 * status from "status" or "key", and writes them back under "count" and "status".
 */
package com.valnedor.meclub.model.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CountStatusReview implements Serializable
{

    @Expose
    @SerializedName(alternate = {"value"}, value = "count")
    public String count;
    @Expose
    @SerializedName(alternate = {"key"}, value = "status")
    public String status;
    private final static long serialVersionUID = 6499744167065004400L;

}

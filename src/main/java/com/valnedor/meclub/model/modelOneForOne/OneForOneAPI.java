/*
 * The public field has no getter, so callers read data directly; it is null when the reply lacks
 * the key.
 */
package com.valnedor.meclub.model.modelOneForOne;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of oneForOne_details_mobile; its single field comes from the capitalized "Data" key.
 */
@Keep
public class OneForOneAPI {

    @Expose
    @SerializedName("Data")
    public OneForOneData data;
}

/*
 * Carries the status and url strings that Gson fills from the JSON keys of the same names, and can
 * be passed whole as a Serializable.
 */
package com.valnedor.meclub.model.modelManageAccount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Data implements Serializable {

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("url")
    public String url;
}

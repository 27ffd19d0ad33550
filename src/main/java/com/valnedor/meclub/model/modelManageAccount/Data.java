package com.valnedor.meclub.model.modelManageAccount;

import V6.Expose;
import V6.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Holds the "status" and "url" fields of the manage-account response; both stay null when the JSON
 * omits them.
 */
@Keep
public class Data implements Serializable {

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("url")
    public String url;
}

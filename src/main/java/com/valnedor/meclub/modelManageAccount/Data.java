/*
 * Gson-mapped, Java-serializable status string and URL, read and written directly through public
 * fields.
 */
package com.valnedor.meclub.modelManageAccount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Data implements Serializable {
    @SerializedName("status")
    @Expose
    public String status;

    @SerializedName("url")
    @Expose
    public String url;
}

/*
 * Serves as the top-level offer detail response: Gson places the JSON object under "Data" into
 * this package's Data class.
 */
package com.valnedor.meclub.model.modelValneDor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ValneDorDetailApi implements Serializable {

    private final static long serialVersionUID = 4300680867662409547L;

    @Expose
    @SerializedName("Data")
    public Data data;

}

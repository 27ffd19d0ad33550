package com.valnedor.meclub.modelValneDor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson wrapper for a ValneDor detail response; the fixed serialVersionUID keeps serialized forms
 * compatible while the class shape matches.
 */
public class ValneDorDetailApi implements Serializable {

    private static final long serialVersionUID = 4300680867662409547L;
    @SerializedName("Data")
    @Expose
    public Data data;

}

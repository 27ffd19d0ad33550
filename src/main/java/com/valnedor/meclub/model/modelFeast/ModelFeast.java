/*
 * Top-level feast response whose capitalised "Data" key Gson reads into the feast Data; data stays
 * null when that key is absent.
 */
package com.valnedor.meclub.model.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ModelFeast implements Serializable
{

    @Expose
    @SerializedName("Data")
    public Data data;
    private static final long serialVersionUID = -5332259077014468585L;

}

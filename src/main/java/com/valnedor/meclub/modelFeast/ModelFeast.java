/*
 * Top-level response wrapper whose only field takes the JSON "Data" object and maps it into this
 * package's dining-offer Data class.
 */
package com.valnedor.meclub.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ModelFeast implements Serializable {
    private final static long serialVersionUID = -5332259077014468585L;
    @Expose
    @SerializedName("Data")
    public Data data;


}

/*
 * Gson model whose single field takes the JSON key "Data" as a cash-back Data object.
 */
package com.valnedor.meclub.modelCashBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CashBackDetailAPI implements Serializable {

    /**
     * Fixed so serialized instances stay readable while the class keeps this value.
     */
    private final static long serialVersionUID = 1832743023048297270L;
    @Expose
    @SerializedName("Data")
    public Data data;

}

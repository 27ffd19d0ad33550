package com.valnedor.meclub.model.modelCashBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep preserves the field names and the Data type so that Gson can still bind them after
 * shrinking.
 */
@Keep
/**
 * Class Name     : CashBackDetailAPI
 * Application    : MeClub Application
 * Description    : This class holds the CashBackDetailAPI information
 * for deserialization & for implementing Serializable for persisting
 */
public class CashBackDetailAPI implements Serializable {
    @Expose
    @SerializedName("Data")
    public Data data;
    /**
     * A fixed serialVersionUID lets serialized copies be read back as long as the fields stay
     * compatible.
     */
    private final static long serialVersionUID = 1832743023048297270L;
}

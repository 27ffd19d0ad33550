/*
 * Carries the reply to a promotion scan: a message, the coins earned and the merchant name. All
 * three are strings taken from the named JSON keys.
 */
package com.valnedor.meclub.model.modelGame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScanPromoteModel {
    @Expose
    @SerializedName("message")
    public String message;

    @Expose
    @SerializedName("coin_earn")
    public String coinEarn;

    @Expose
    @SerializedName("merchant_name")
    public String merchantName;
}

/*
 * Plain Gson target for the coins earned, a message and a merchant name, all held as strings.
 * coinEarn must be parsed before any arithmetic.
 */
package com.valnedor.meclub.modelGame;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class ScanPromoteModel {
    @Expose
    @SerializedName("coin_earn")
    public String coinEarn;
    @Expose
    @SerializedName("message")
    public String message;
    @Expose
    @SerializedName("merchant_name")
    public String merchantName;
}

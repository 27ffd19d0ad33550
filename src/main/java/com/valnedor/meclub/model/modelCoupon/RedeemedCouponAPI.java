/*
 * Wraps the redeem response so Gson can read its "Data" object into a DataRedeemedCoupon. The
 * field stays null when "Data" is absent or null, so check it before reading the flags.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class RedeemedCouponAPI implements Serializable {
    @Expose
    @SerializedName("Data")
    private DataRedeemedCoupon dataRedeemedCoupon;

    public DataRedeemedCoupon getDataRedeemedCoupon() {
        return dataRedeemedCoupon;
    }

    public void setDataRedeemedCoupon(DataRedeemedCoupon dataRedeemedCoupon) {
        this.dataRedeemedCoupon = dataRedeemedCoupon;
    }
}

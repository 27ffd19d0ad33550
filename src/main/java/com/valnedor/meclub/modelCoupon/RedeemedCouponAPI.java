/*
 * Wraps a response whose payload sits under the Data key and hands the nested DataRedeemedCoupon
 * from model.modelCoupon to callers through its getter.
 */
package com.valnedor.meclub.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import com.valnedor.meclub.model.modelCoupon.DataRedeemedCoupon;

@Keep
public class RedeemedCouponAPI implements Serializable {

    public RedeemedCouponAPI() {
    }

    /**
     * The key is Data with a capital D; a response with a lower-case data key would leave this
     * field null.
     */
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

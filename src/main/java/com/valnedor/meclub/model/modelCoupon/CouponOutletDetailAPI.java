/*
 * Wraps an outlet detail response, reading the CouponOutletDetail from the top-level "Data" key;
 * there is no setter because Gson sets the field itself.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponOutletDetailAPI implements Serializable {

    @Expose
    @SerializedName("Data")
    private CouponOutletDetail couponOutletDetail;

    public CouponOutletDetail getCouponOutletDetail() {
        return couponOutletDetail;
    }
}

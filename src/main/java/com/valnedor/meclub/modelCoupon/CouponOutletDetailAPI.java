/*
 * Gson response wrapper that carries the outlet detail of a coupon from the JSON "Data" key,
 * exposed through one getter and one setter.
 */
package com.valnedor.meclub.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponOutletDetailAPI implements Serializable {

    @SerializedName("Data")
    @Expose
    private CouponOutletDetail couponOutletDetail;

    public CouponOutletDetail getCouponOutletDetail() {
        return couponOutletDetail;
    }

    public void setCouponOutletDetail(CouponOutletDetail couponOutletDetail) {
        this.couponOutletDetail = couponOutletDetail;
    }
}

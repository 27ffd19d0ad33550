/*
 * Wraps a coupon detail response, taking the payload from the top-level "Data" key into a
 * DataCouponDetail.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CouponDetailAPI implements Serializable {

    /**
     * JSON key matching is case-sensitive and no alternate is given, so a response using "data"
     * leaves this null.
     */
    @Expose
    @SerializedName("Data")
    private DataCouponDetail dataCouponDetail;

    public DataCouponDetail getDataCouponDetail() {
        return dataCouponDetail;
    }

    public void setDataCouponDetail(DataCouponDetail dataCouponDetail) {
        this.dataCouponDetail = dataCouponDetail;
    }
}

/*
 * Gson response wrapper whose only content is the coupon detail object read from the JSON "Data"
 * key, with a getter and setter for it.
 */
package com.valnedor.meclub.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponDetailAPI implements Serializable {

    @SerializedName("Data")
    @Expose
    private DataCouponDetail dataCouponDetail;

    public DataCouponDetail getDataCouponDetail() {
        return dataCouponDetail;
    }
    public void setDataCouponDetail(DataCouponDetail dataCouponDetail) {
        this.dataCouponDetail = dataCouponDetail;
    }

}

/*
 * Wraps a coupon list response; the payload is read from "Data" or "data" and written back under
 * "Data".
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CouponListAPI implements Serializable {

    @Expose
    @SerializedName(alternate = {"data"}, value = "Data")
    private DataCouponList data;

    public DataCouponList getData() {
        return data;
    }

    public void setData(DataCouponList data) {
        this.data = data;
    }
}

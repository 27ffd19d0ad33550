/*
 * Gson response wrapper for a coupon list, holding the coupon list object read from the top-level
 * "Data" key, which may also be spelled "data".
 */
package com.valnedor.meclub.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import com.valnedor.meclub.model.modelCoupon.DataCouponList;

public class CouponListAPI implements Serializable {

    /**
     * The alternate name lets responses that spell the key in lowercase fill the same field.
     */
    @SerializedName(value = "Data", alternate = {"data"})
    @Expose
    private DataCouponList data;
    public DataCouponList getData() {
        return data;
    }

    public void setData(DataCouponList data) {
        this.data = data;
    }

}

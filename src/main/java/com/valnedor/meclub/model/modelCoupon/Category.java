/*
 * Groups coupons under one category name, with the coupon list read from the "listCategory" key.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class Category implements Serializable {


    /**
     * The JSON key really is spelled "cateogyName", and the field and accessors copy that
     * spelling, so renaming any of them breaks the match.
     */
    @Expose
    @SerializedName("cateogyName")
    private String cateogyName;

    @Expose
    @SerializedName("listCategory")
    private List<Coupon> couponList = null;

    public String getCateogyName() {
        return cateogyName;
    }

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public void setCateogyName(String cateogyName) {
        this.cateogyName = cateogyName;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.couponList = couponList;
    }
}

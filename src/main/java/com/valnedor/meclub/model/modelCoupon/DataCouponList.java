/*
 * Models the coupon listing payload: featured groups, a personalised coupon list, a category
 * coupon list, banners and category names. Gson reads each from a capitalised top-level key, and
 * each list stays null when its key is missing.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class DataCouponList implements Serializable {
    @Expose
    @SerializedName("Featured")
    private List<Featured> featured;
    @Expose
    @SerializedName("JustForYou")
    private List<Coupon> justforYou;
    /**
     * Filled from "Categories", or from "Vourcher" or "Voucher" when one of those keys is used
     * instead. If more than one appears, the last one read wins, and writing always uses
     * "Categories".
     */
    @Expose
    @SerializedName(value = "Categories", alternate = {"Vourcher", "Voucher"})
    private List<Coupon> categories;
    @Expose
    @SerializedName("Banner")
    private List<Banner> banner;
    @Expose
    @SerializedName("CategoriesName")
    private List<String> categoriesName;

    public List<Featured> getFeatured() {
        return featured;
    }

    public void setFeatured(List<Featured> featured) {
        this.featured = featured;
    }

    public List<Coupon> getJustforYou() {
        return justforYou;
    }

    public void setJustforYou(List<Coupon> justforYou) {
        this.justforYou = justforYou;
    }

    public List<Coupon> getCategories() {
        return categories;
    }

    public void setCategories(List<Coupon> categories) {
        this.categories = categories;
    }

    /**
     * Prints featured, justforYou, categories and banner through each list's own toString;
     * categoriesName is left out.
     */
    @Override
    public String toString() {
        return "DataCouponList{" +
                "featured=" + featured +
                ", justforYou=" + justforYou +
                ", categories=" + categories +
                ", banner=" + banner +
                '}';
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<String> getCategoriesName() {
        return categoriesName;
    }

    public void setCategoriesName(List<String> categoriesName) {
        this.categoriesName = categoriesName;
    }
}

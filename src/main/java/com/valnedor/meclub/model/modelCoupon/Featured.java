/*
 * Describes one featured group in the coupon list: an id, a display name, a banner string and the
 * coupons shown under it.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class Featured implements Serializable {
    @Expose
    @SerializedName("featureID")
    private String featureId;
    @Expose
    @SerializedName("featureName")
    private String featureName;
    /**
     * Read from the "card" key. Its elements parse as Coupon, not ListFeature, and the list stays
     * null when the key is missing.
     */
    @Expose
    @SerializedName("card")
    private List<Coupon> listFeature = null;
    /**
     * A single string here, unlike the List<Banner> held by DataCouponList.
     */
    @Expose
    @SerializedName("banner")
    private String banner;

    public String getFeatureId() {
        return featureId;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public List<Coupon> getListFeature() {
        return listFeature;
    }

    public void setListFeature(List<Coupon> listFeature) {
        this.listFeature = listFeature;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}

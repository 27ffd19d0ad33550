/*
 * Describes one featured section: its id, name, banner, and a list of cards under the JSON key
 * card, with getters and setters over private fields.
 */
package com.valnedor.meclub.modelCoupon;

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

    @Expose
    @SerializedName("banner")
    private String banner;

    /**
     * Declared as List<Object>, so Gson builds untyped elements: JSON objects become maps, numbers
     * become Double and strings stay String, and callers must convert each card themselves.
     */
    @Expose
    @SerializedName("card")
    private List<Object> listFeature = null;

    public String getBanner() {
        return banner;
    }

    public String getFeatureId() {
        return featureId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public List<Object> getListFeature() {
        return listFeature;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setListFeature(List<Object> listFeature) {
        this.listFeature = listFeature;
    }
}

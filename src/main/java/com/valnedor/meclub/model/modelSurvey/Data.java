/*
 * Holds a survey list response: a banner list plus two survey lists under the capitalised keys
 * "JustForYou" and "All". Any key that is absent leaves its list null.
 */
package com.valnedor.meclub.model.modelSurvey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelCoupon.Banner;

import java.util.List;

@Keep
public class Data{

    /**
     * This `Banner` is the type imported from the coupon model package, not the story `Banner`.
     */
    @Expose
    @SerializedName("Banner")
    private List<Banner> banner;
    @Expose
    @SerializedName("JustForYou")
    private List<Survey> justForYou = null;
    @Expose
    @SerializedName("All")
    private List<Survey> all = null;

    public List<Survey> getAll() {
        return all;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public List<Survey> getJustForYou() {
        return justForYou;
    }

    public void setAll(List<Survey> all) {
        this.all = all;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    /**
     * The parameter name differs from the field, but it assigns straight to `justForYou`.
     */
    public void setJustForYou(List<Survey> justForYous) {
        this.justForYou = justForYous;
    }
}

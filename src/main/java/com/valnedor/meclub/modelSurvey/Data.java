/*
 * Holds the survey listing payload: a banner list plus two survey lists, "JustForYou" and "All",
 * with each read from its capitalised JSON key and given a plain getter and setter.
 */
package com.valnedor.meclub.modelSurvey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnedor.meclub.model.modelCoupon.Banner;

import java.util.List;
import com.valnedor.meclub.model.modelSurvey.Survey;

public class Data {
    /**
     * The Banner type used here comes from the coupon model package, not from the story package's
     * Banner.
     */
    @SerializedName("Banner")
    @Expose
    private List<Banner> banner;
    @SerializedName("JustForYou")
    @Expose
    private List<Survey> justForYou = null;
    @SerializedName("All")
    @Expose
    private List<Survey> all = null;

    public List<Survey> getJustForYou() {
        return justForYou;
    }

    public void setJustForYou(List<Survey> justForYou) {
        this.justForYou = justForYou;
    }

    public List<Survey> getAll() {
        return all;
    }

    public void setAll(List<Survey> all) {
        this.all = all;
    }

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }
}

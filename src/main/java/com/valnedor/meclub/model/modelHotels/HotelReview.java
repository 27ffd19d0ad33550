/*
 * Holds a review summary bound by Gson: a score and status label as text, a total count,
 * individual reviews and per-status counts. Unlike MerchantReview, which Data uses for its
 * hotelReview list, this class stores the score as a String and the total as an Integer.
 */
package com.valnedor.meclub.model.modelHotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelCommon.CountStatusReview;

import java.util.List;

@Keep
public class HotelReview {

    @Expose
    @SerializedName("reviewScore")
    private String reviewScore;
    @Expose
    @SerializedName("statusReview")
    private String statusReview;
    @Expose
    @SerializedName("totalReview")
    private Integer totalReview;
    /**
     * The list is declared as List<Object>, so Gson builds each element from the JSON shape alone.
     * Objects become maps, numbers become Double and strings become String, and callers must cast
     * each element.
     */
    @Expose
    @SerializedName("userReview")
    private List<Object> userReview = null;
    /**
     * The snake_case key differs from the camelCase field name. Gson matches the alias, so
     * renaming the field alone keeps binding intact.
     */
    @Expose
    @SerializedName("count_status_review")
    private List<CountStatusReview> countStatusReview = null;

    public List<CountStatusReview> getCountStatusReview() {
        return countStatusReview;
    }

    public String getReviewScore() {
        return reviewScore;
    }

    public String getStatusReview() {
        return statusReview;
    }

    public Integer getTotalReview() {
        return totalReview;
    }

    public List<Object> getUserReview() {
        return userReview;
    }

    public void setCountStatusReview(List<CountStatusReview> countStatusReview) {
        this.countStatusReview = countStatusReview;
    }

    public void setReviewScore(String reviewScore) {
        this.reviewScore = reviewScore;
    }

    public void setStatusReview(String statusReview) {
        this.statusReview = statusReview;
    }

    public void setTotalReview(Integer totalReview) {
        this.totalReview = totalReview;
    }

    public void setUserReview(List<Object> userReview) {
        this.userReview = userReview;
    }
}

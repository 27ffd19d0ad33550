/*
 * Holds a hotel's review summary as Gson reads it: the review count, a status text, a score kept
 * as a string, per-status counts, and the list of user reviews. Each field has a plain getter and
 * setter. totalReview is an Integer, so it is null rather than 0 when the key is missing.
 */
package com.valnedor.meclub.modelHotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnedor.meclub.modelCommon.CountStatusReview;

import java.util.List;

public class HotelReview {
    @SerializedName("totalReview")
    @Expose
    private Integer totalReview;
    @SerializedName("statusReview")
    @Expose
    private String statusReview;
    /**
     * The score is kept as text, so any numeric use needs parsing by the caller.
     */
    @SerializedName("reviewScore")
    @Expose
    private String reviewScore;
    @SerializedName("count_status_review")
    @Expose
    private List<CountStatusReview> countStatusReview = null;
    @SerializedName("userReview")
    @Expose
    private List<Object> userReview = null;

    public Integer getTotalReview() {
        return totalReview;
    }

    public void setTotalReview(Integer totalReview) {
        this.totalReview = totalReview;
    }

    public String getStatusReview() {
        return statusReview;
    }

    public void setStatusReview(String statusReview) {
        this.statusReview = statusReview;
    }

    public String getReviewScore() {
        return reviewScore;
    }

    public void setReviewScore(String reviewScore) {
        this.reviewScore = reviewScore;
    }

    public List<CountStatusReview> getCountStatusReview() {
        return countStatusReview;
    }

    public void setCountStatusReview(List<CountStatusReview> countStatusReview) {
        this.countStatusReview = countStatusReview;
    }

    public List<Object> getUserReview() {
        return userReview;
    }

    public void setUserReview(List<Object> userReview) {
        this.userReview = userReview;
    }
}

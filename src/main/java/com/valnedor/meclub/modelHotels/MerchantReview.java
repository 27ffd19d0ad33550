/*
 * Gson maps one merchant review summary onto this class: an overall score, a status label, a total
 * count kept as text, the individual user reviews and per-status counts. Accessors pass values
 * straight through, and absent keys leave nulls.
 */
package com.valnedor.meclub.modelHotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.modelCommon.CountStatusReview;
import com.valnedor.meclub.modelCommon.UserReview;

import java.util.List;

@Keep
public class MerchantReview {

    /**
     * Boxed Double, so a missing or JSON-null score stays null instead of 0.0.
     */
    @Expose
    @SerializedName("reviewScore")
    private Double reviewScore;

    @Expose
    @SerializedName("statusReview")
    private String statusReview;

    @Expose
    @SerializedName("totalReview")
    private String totalReview;

    @Expose
    @SerializedName("userReview")
    private List<UserReview> userReview = null;

    /**
     * This key is snake_case while the others in this class are camelCase, so it must be matched
     * exactly.
     */
    @Expose
    @SerializedName("count_status_review")
    private List<CountStatusReview> countStatusReview = null;

    /**
     * Gson skips static fields by default, so this constant never appears in parsed or written
     * JSON.
     */
    public static final long serialVersionUID = -7266548846668386559L;

    public List<CountStatusReview> getCountStatusReview() {
        return countStatusReview;
    }

    public Double getReviewScore() {
        return reviewScore;
    }

    public String getStatusReview() {
        return statusReview;
    }

    public String getTotalReview() {
        return totalReview;
    }

    public List<UserReview> getUserReview() {
        return userReview;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setCountStatusReview(List<CountStatusReview> countStatusReview) {
        this.countStatusReview = countStatusReview;
    }

    public void setReviewScore(Double reviewScore) {
        this.reviewScore = reviewScore;
    }

    public void setStatusReview(String statusReview) {
        this.statusReview = statusReview;
    }

    public void setTotalReview(String totalReview) {
        this.totalReview = totalReview;
    }

    public void setUserReview(List<UserReview> userReview) {
        this.userReview = userReview;
    }

    /**
     * Nested lists render through UserReview and CountStatusReview's own toString.
     */
    @Override
    public String toString() {
        return "MerchantReview{" +
                "reviewScore=" + reviewScore +
                ", statusReview='" + statusReview + '\'' +
                ", totalReview='" + totalReview + '\'' +
                ", userReview=" + userReview +
                ", countStatusReview=" + countStatusReview +
                '}';
    }
}

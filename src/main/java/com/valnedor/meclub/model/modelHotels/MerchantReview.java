/*
 * Holds the review block that Data lists under hotelReview: a numeric score, a status label, a
 * total as text, individual UserReview entries and per-status counts. Gson fills the fields from
 * JSON, and the getters and setters only read and replace them. toString renders all five fields
 * for logging.
 */
package com.valnedor.meclub.model.modelHotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelCommon.CountStatusReview;
import com.valnedor.meclub.model.modelCommon.UserReview;

import java.util.List;

@Keep
public class MerchantReview {

    /**
     * Because this constant is static, Gson skips it, since static fields are excluded by default.
     * It never appears in or is read from the JSON, and getSerialVersionUID simply returns it.
     */
    public static final long serialVersionUID = -7266548846668386559L;

    /**
     * The score is a boxed Double, so a missing score stays null. Check it before doing arithmetic
     * or unboxing it.
     */
    @Expose
    @SerializedName("reviewScore")
    private Double reviewScore;
    @Expose
    @SerializedName("statusReview")
    private String statusReview;
    /**
     * The total is text rather than a number, unlike the Integer total in HotelReview. Parse it
     * before using it as a count.
     */
    @Expose
    @SerializedName("totalReview")
    private String totalReview;
    @Expose
    @SerializedName("userReview")
    private List<UserReview> userReview = null;
    @Expose
    @SerializedName("count_status_review")
    private List<CountStatusReview> countStatusReview = null;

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

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}

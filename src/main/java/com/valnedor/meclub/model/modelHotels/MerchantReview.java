package com.valnedor.meclub.model.modelHotels;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelCommon.CountStatusReview;
import com.valnedor.meclub.model.modelCommon.UserReview;

import java.util.List;

/**
 * JSON model for a merchant's review summary. reviewScore is a Double and totalReview a String,
 * the reverse of HotelReview's choices.
 */
@Keep
public class MerchantReview {

    /**
     * Public and declared in a class that does not implement Serializable, so Java serialization
     * does not use this value.
     */
    public static final long serialVersionUID = -7266548846668386559L;

    @JsonField
    @JsonKeyAlias("reviewScore")
    private Double reviewScore;
    @JsonField
    @JsonKeyAlias("statusReview")
    private String statusReview;
    @JsonField
    @JsonKeyAlias("totalReview")
    private String totalReview;
    @JsonField
    @JsonKeyAlias("userReview")
    private List<UserReview> userReview = null;
    /**
     * Snake case alias, unlike the camel case keys beside it.
     */
    @JsonField
    @JsonKeyAlias("count_status_review")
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

    /**
     * Static accessor that only returns the constant above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}

/*
 * Gathers a merchant's review summary: a numeric score, a status text, a total, the individual
 * UserReview entries and per-status counts.
 */
package com.valnedor.meclub.model.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MerchantReview implements Serializable {

    @Expose
    @SerializedName("reviewScore")
    public Double reviewScore;

    @Expose
    @SerializedName("statusReview")
    public String statusReview;

    /**
     * Kept as a String, while reviewScore is a Double, so callers must parse it before doing
     * arithmetic with it.
     */
    @Expose
    @SerializedName("totalReview")
    public String totalReview;

    @Expose
    @SerializedName("userReview")
    public List<UserReview> userReview = null;

    /**
     * Each CountStatusReview inside accepts either the count/status or the value/key naming.
     */
    @Expose
    @SerializedName("count_status_review")
    public List<CountStatusReview> countStatusReview = null;

    private final static long serialVersionUID = -7266548846668386559L;

}

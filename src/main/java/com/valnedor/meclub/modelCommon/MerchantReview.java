/*
 * Aggregates a merchant's review data: individual UserReview entries, CountStatusReview tallies
 * per status, the score as a Double, and the totals and status kept as strings.
 */
package com.valnedor.meclub.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MerchantReview implements Serializable
{

	@Expose@SerializedName("userReview")
	public List<UserReview> userReview = null;
	/**
	 * The JSON key is count_status_review in snake case, and the annotation maps it onto the
	 * camel-case field.
	 */
	@Expose@SerializedName("count_status_review")
	public List<CountStatusReview> countStatusReview = null;
	@Expose@SerializedName("reviewScore")
	public Double reviewScore;
	@Expose@SerializedName("totalReview")
	public String totalReview;
	@Expose@SerializedName("statusReview")
	public String statusReview;
	private final static long serialVersionUID = -7266548846668386559L;

}

/*
 * One user's review: an integer rating, free-text description, status label, date as a string, and
 * the reviewer's first name, last name and profile image URL.
 */
package com.valnedor.meclub.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserReview implements Serializable
{

	/**
	 * Boxed Integer, so an absent rating is null, not 0.
	 */
	@Expose@SerializedName("rating")
	public Integer rating;
	@Expose@SerializedName("lastName")
	public String lastName;
	@Expose@SerializedName("description")
	public String description;
	@Expose@SerializedName("firstName")
	public String firstName;
	@Expose@SerializedName("statusRating")
	public String statusRating;
	@Expose@SerializedName("date")
	public String date;
	@Expose@SerializedName("profileImageUrl")
	public String profileImageUrl;
	private final static long serialVersionUID = -6408701332819757977L;

}

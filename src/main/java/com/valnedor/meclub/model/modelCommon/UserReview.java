/*
 * Holds one user's review of a merchant: the date as text, the body, the reviewer's name and photo
 * URL, a rating and a status label.
 */
package com.valnedor.meclub.model.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserReview implements Serializable {

    @Expose
    @SerializedName("date")
    public String date;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("firstName")
    public String firstName;
    @Expose
    @SerializedName("lastName")
    public String lastName;
    @Expose
    @SerializedName("profileImageUrl")
    public String profileImageUrl;
    /**
     * Integer, so an absent rating stays null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("rating")
    public Integer rating;
    @Expose
    @SerializedName("statusRating")
    public String statusRating;
    private final static long serialVersionUID = -6408701332819757977L;

}

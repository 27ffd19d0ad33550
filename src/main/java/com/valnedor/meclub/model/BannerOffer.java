/*
 * Describes one banner offer, with Gson mapping each public field from the JSON key in its
 * @SerializedName. Every field carries @Expose, so a Gson instance set to require that annotation
 * still reads them all.
 */
package com.valnedor.meclub.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class BannerOffer implements Serializable {
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("offer_name")
    public String offerName;
    @Expose
    @SerializedName("offer_title")
    public String offerTitle;
    @Expose
    @SerializedName("terms")
    public String terms;
    @Expose
    @SerializedName("validity")
    public String validity;
    @Expose
    @SerializedName("image1")
    public String image1;
    @Expose
    @SerializedName("image2")
    public String image2;
    @Expose
    @SerializedName("image3")
    public String image3;
    /**
     * Stays null, not empty, when the response has no "images" key, so check it before iterating.
     */
    @Expose
    @SerializedName("images")
    public List<String> images = null;
    @Expose
    @SerializedName("event_venue")
    public String eventVenue;
    @Expose
    @SerializedName("opening_hours")
    public String openingHours;
    @Expose
    @SerializedName("quantity")
    public Integer quantity;
    @Expose
    @SerializedName("to_enjoy")
    public String toEnjoy;
    /**
     * Typed as Object, so Gson fills it with a String, Boolean, Double (a JSON 5 becomes 5.0), map
     * or list.
     */
    @Expose
    @SerializedName("tracking_speed")
    public Object trackingSpeed;
    /**
     * Same loose typing as trackingSpeed.
     */
    @Expose
    @SerializedName("claim_time")
    public Object claimTime;
    @Expose
    @SerializedName("sub_categories")
    public List<SubCategoryModel> subCategories = null;
    @Expose
    @SerializedName("tracking_url")
    public String trackingUrl;
}

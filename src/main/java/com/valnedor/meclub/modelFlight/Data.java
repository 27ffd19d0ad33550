/*
 * Holds the detail payload of a flight offer, reached through FlightDetailAPI.data. Its flight
 * options sit in flightData, each carrying Route legs, and related items sit in SimilarOffers and
 * TravelStories. Every list starts as null and stays null when its key is absent, so check before
 * iterating.
 */
package com.valnedor.meclub.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class Data implements Serializable {

    private final static long serialVersionUID = -8161129204590272770L;
    @Expose
    @SerializedName("link")
    public String link;
    @Expose
    @SerializedName("Description")
    public String description;
    @Expose
    @SerializedName("imageUrl")
    public List<String> imageUrl = null;
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;
    @Expose
    @SerializedName("flightData")
    public List<FlightData> flightData = null;

    @Expose
    @SerializedName("ToEnjoy")
    public String toEnjoy;
    @Expose
    @SerializedName("Term&Conditions")
    public String termConditions;
    /**
     * SimilarOffer here resolves to this package's class, not the common-model SimilarOffer used
     * by the dining Data.
     */
    @Expose
    @SerializedName("SimilarOffers")
    public List<SimilarOffer> similarOffers = null;
    @Expose
    @SerializedName("TravelStories")
    public List<TravelStory> travelStories = null;
    @Expose
    @SerializedName("publishDate")
    public String publishDate;
    @Expose
    @SerializedName("expireTime")
    public String expireTime;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("subTitle")
    public String subTitle;
    @Expose
    @SerializedName("availableWishlist")
    public boolean availableWishlist;
    @Expose
    @SerializedName("linkShare")
    public String linkShare;
    /**
     * A plain public String with no fallback, so a missing key leaves null here.
     */
    @Expose
    @SerializedName("price")
    public String price;
    @Expose
    @SerializedName("location")
    public String location;
}

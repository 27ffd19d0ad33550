/*
 * Models the detail of a one-for-one offer as Gson reads it from JSON. The fields are public and
 * read directly: text such as title, price, description, terms, location and opening times, plus
 * merchant info and review, similar offers, food stories, related offers, image lists and share
 * and tracking links. Several keys are matched exactly, including capitalised names and
 * "Term&Conditions". The fixed serialVersionUID keeps Java-serialized copies compatible while the
 * field layout stays the same.
 */
package com.valnedor.meclub.modelOneForOne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnedor.meclub.modelCommon.FoodStory;
import com.valnedor.meclub.modelCommon.MerchantInfor;
import com.valnedor.meclub.modelCommon.MerchantReview;
import com.valnedor.meclub.modelCommon.OneForOneOffer;
import com.valnedor.meclub.modelCommon.SimilarOffer;
import com.valnedor.meclub.modelFeast.FacilityName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    private static final long serialVersionUID = 4959345218839310685L;
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * The alternate key has a trailing space, so a response that sends "expireTime " with that
     * space still fills this field.
     */
    @SerializedName(value = "expireTime", alternate = {"expireTime "})
    @Expose
    public String expireTime;
    @SerializedName("subTitle")
    @Expose
    public String subTitle;
    @SerializedName("partnerCode")
    @Expose
    public String partnerCode;
    /**
     * Starts at 0, so it stays 0 when the response has no idMerchant key, but an explicit JSON
     * null still sets it to null.
     */
    @SerializedName("idMerchant")
    @Expose
    public Integer idMerchant = 0;
    @SerializedName("price")
    @Expose
    public String price;
    @SerializedName("linkShare")
    @Expose
    public String linkShare;
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("availableWishlist")
    @Expose
    public boolean availableWishlist;
    @SerializedName("imageUrl")
    @Expose
    public List<String> imageUrl = null;
    @SerializedName("offerHightlight")
    @Expose
    public String offerHightlight;
    @SerializedName("ToEnjoy")
    @Expose
    public String toEnjoy;
    @SerializedName("Description")
    @Expose
    public String description;
    @SerializedName("publishDate")
    @Expose
    public String publishDate;
    /**
     * The JSON key contains an ampersand and has to match exactly.
     */
    @SerializedName("Term&Conditions")
    @Expose
    public String termConditions;
    @SerializedName("Location")
    @Expose
    public String location;
    @SerializedName("openingTimes")
    @Expose
    public String openingTimes;
    @SerializedName("contact")
    @Expose
    public String contact;
    @SerializedName("facilityNames")
    @Expose
    public List<FacilityName> facilityNames = null;
    @SerializedName("merchantInfor")
    @Expose
    public MerchantInfor merchantInfor;
    @SerializedName("merchantReview")
    @Expose
    public MerchantReview merchantReview;
    @SerializedName("SimilarOffers")
    @Expose
    public List<SimilarOffer> similarOffers = null;
    @SerializedName("FoodStories")
    @Expose
    public List<FoodStory> foodStories = null;
    @SerializedName("oneForOne_offers")
    @Expose
    public List<OneForOneOffer> oneForOneOffers = null;
    @SerializedName("imgs")
    @Expose
    public List<String> imgs = null;
    /**
     * Both the snake-case and the camel-case spelling of the key fill this field.
     */
    @SerializedName(value = "tracking_url", alternate = {"trackingUrl"})
    @Expose
    public String trackingUrl;
}

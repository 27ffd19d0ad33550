package com.valnedor.meclub.model.modelFlight;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Detail payload for a flight offer.
 */
@Keep
public class Data implements Serializable
{


    @JsonField
    @JsonKeyAlias("subTitle")
    public String subTitle;
    @JsonField
    @JsonKeyAlias("expireTime")
    public String expireTime;
    /**
     * A primitive boolean, so a missing value reads as false.
     */
    @JsonField
    @JsonKeyAlias("availableWishlist")
    public boolean availableWishlist;
    @JsonField
    @JsonKeyAlias("link")
    public String link;
    @JsonField
    @JsonKeyAlias("imageUrl")
    public List<String> imageUrl = null;
    @JsonField
    @JsonKeyAlias("videoUrl")
    public List<String> videoUrl = null;
    @JsonField
    @JsonKeyAlias("videoEmbedded")
    public List<String> videoEmbedded = null;
    /**
     * Kept as a raw String here, unlike the Integer price in FlightData, and returned with no
     * default.
     */
    @JsonField
    @JsonKeyAlias("price")
    public String price;
    @JsonField
    @JsonKeyAlias("title")
    public String title;
    @JsonField
    @JsonKeyAlias("flightToCountry")
    public String flightToCountry;
    @JsonField
    @JsonKeyAlias("flightToCity")
    public String flightToCity;

    @JsonField
    @JsonKeyAlias("flightData")
    public List<FlightData> flightData = null;
    /**
     * These capitalized keys must match the JSON exactly.
     */
    @JsonField
    @JsonKeyAlias("Description")
    public String description;
    @JsonField
    @JsonKeyAlias("Term&Conditions")
    public String termConditions;
    @JsonField
    @JsonKeyAlias("ToEnjoy")
    public String toEnjoy;
    /**
     * Resolves to this package's SimilarOffer, not the one in modelCommon that the feast Data
     * uses.
     */
    @JsonField
    @JsonKeyAlias("SimilarOffers")
    public List<SimilarOffer> similarOffers = null;
    @JsonField
    @JsonKeyAlias("TravelStories")
    public List<TravelStory> travelStories = null;
    @JsonField
    @JsonKeyAlias("offerHightlight")
    public String offerHightlight;
    @JsonField
    @JsonKeyAlias("flightHighlight")
    public String flightHighlight;
    @JsonField
    @JsonKeyAlias("linkShare")
    public String linkShare;
    @JsonField
    @JsonKeyAlias("location")
    public String location;
    @JsonField
    @JsonKeyAlias("publishDate")
    public String publishDate;
    private static final long serialVersionUID = -8161129204590272770L;

}

package com.valnedor.meclub.modelFlight;

import serialization.JsonField;
import serialization.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Flight offer detail. Unlike the feast Data, price is a public String with no fallback, so it may
 * be null.
 */
@Keep
public class Data implements Serializable {

    private final static long serialVersionUID = -8161129204590272770L;
    @JsonField
    @JsonKeyAlias("link")
    public String link;
    @JsonField
    @JsonKeyAlias("Description")
    public String description;
    @JsonField
    @JsonKeyAlias("imageUrl")
    public List<String> imageUrl = null;
    @JsonField
    @JsonKeyAlias("offerHightlight")
    public String offerHightlight;
    /**
     * Initialised to null, so a payload without this key leaves the list null rather than empty.
     */
    @JsonField
    @JsonKeyAlias("flightData")
    public List<FlightData> flightData = null;

    @JsonField
    @JsonKeyAlias("ToEnjoy")
    public String toEnjoy;
    @JsonField
    @JsonKeyAlias("Term&Conditions")
    public String termConditions;
    /**
     * Resolves to the SimilarOffer class in this package, not the one in modelCommon that the
     * feast Data uses.
     */
    @JsonField
    @JsonKeyAlias("SimilarOffers")
    public List<SimilarOffer> similarOffers = null;
    @JsonField
    @JsonKeyAlias("TravelStories")
    public List<TravelStory> travelStories = null;
    @JsonField
    @JsonKeyAlias("publishDate")
    public String publishDate;
    @JsonField
    @JsonKeyAlias("expireTime")
    public String expireTime;
    @JsonField
    @JsonKeyAlias("title")
    public String title;
    @JsonField
    @JsonKeyAlias("subTitle")
    public String subTitle;
    @JsonField
    @JsonKeyAlias("availableWishlist")
    public boolean availableWishlist;
    @JsonField
    @JsonKeyAlias("linkShare")
    public String linkShare;
    @JsonField
    @JsonKeyAlias("price")
    public String price;
    /**
     * The key is lowercase "location", while the feast Data reads "Location".
     */
    @JsonField
    @JsonKeyAlias("location")
    public String location;
}

/*
 * Carries a flight offer's detail payload, which FlightDetailAPI wraps under "Data". It nests
 * lists of FlightData, SimilarOffer and TravelStory; there are no imports from modelCommon, so
 * these names resolve to the classes in this package. Unlike the feast Data, price is a plain
 * String with no fallback, so readers see null when the key is absent.
 */
package com.valnedor.meclub.model.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class Data implements Serializable
{


    @Expose
    @SerializedName("subTitle")
    public String subTitle;
    @Expose
    @SerializedName("expireTime")
    public String expireTime;
    @Expose
    @SerializedName("availableWishlist")
    public boolean availableWishlist;
    @Expose
    @SerializedName("link")
    public String link;
    /**
     * Lists start null and stay null when the key is missing, so iterate only after a null check.
     */
    @Expose
    @SerializedName("imageUrl")
    public List<String> imageUrl = null;
    @Expose
    @SerializedName("videoUrl")
    public List<String> videoUrl = null;
    @Expose
    @SerializedName("videoEmbedded")
    public List<String> videoEmbedded = null;
    @Expose
    @SerializedName("price")
    public String price;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("flightToCountry")
    public String flightToCountry;
    @Expose
    @SerializedName("flightToCity")
    public String flightToCity;

    @Expose
    @SerializedName("flightData")
    public List<FlightData> flightData = null;
    @Expose
    @SerializedName("Description")
    public String description;
    @Expose
    @SerializedName("Term&Conditions")
    public String termConditions;
    @Expose
    @SerializedName("ToEnjoy")
    public String toEnjoy;
    @Expose
    @SerializedName("SimilarOffers")
    public List<SimilarOffer> similarOffers = null;
    @Expose
    @SerializedName("TravelStories")
    public List<TravelStory> travelStories = null;
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;
    @Expose
    @SerializedName("flightHighlight")
    public String flightHighlight;
    @Expose
    @SerializedName("linkShare")
    public String linkShare;
    /**
     * Read from lowercase "location", while Description, Term&Conditions, ToEnjoy and the two list
     * keys are matched with their exact capitalisation.
     */
    @Expose
    @SerializedName("location")
    public String location;
    @Expose
    @SerializedName("publishDate")
    public String publishDate;
    private static final long serialVersionUID = -8161129204590272770L;

}

/*
 * Carries the detail payload of a cashback offer as public fields that Gson fills from the JSON
 * key named in each SerializedName. Several of those keys are capitalised or hold symbols that
 * cannot appear in a Java name. There are no accessors, so callers read and write the fields
 * directly. Serializable lets the whole object, with its nested SimilarOffer and Story lists, be
 * written as one object graph.
 */
package com.valnedor.meclub.model.modelCashBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelCommon.SimilarOffer;

import java.io.Serializable;
import java.util.List;

@Keep
/**
 * Class Name     : Data
 * Application    : MeClub Application
 * Description    : This class holds the data information
 * for deserialization & for implementing Serializable for persisting
 */
public class Data implements Serializable {

    @Expose
    @SerializedName("brandName")
    public String brandName;
    /**
     * price and point are primitive doubles, so a missing key leaves 0.0, which looks the same as
     * a real zero.
     */
    @Expose
    @SerializedName("price")
    public double price;
    @Expose
    @SerializedName("brandHighlight")
    public String brandHighlight;
    @Expose
    @SerializedName("offerHighlight")
    public String offerHighlight;
    @Expose
    @SerializedName("availableWishlist")
    public boolean availableWishlist;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("expireTime")
    public String expireTime;
    @Expose
    @SerializedName("feastType")
    public String feastType;
    @Expose
    @SerializedName("brandDescription")
    public String brandDescription;
    @Expose
    @SerializedName("offerName")
    public String offerName;
    /**
     * bannerUrl is filled from either "bannerUrl" or "imgUrl"; if both keys appear in one object,
     * Gson keeps the value of the last one it reads.
     */
    @Expose
    @SerializedName(value = "bannerUrl", alternate = {"imgUrl"})

    public List<String> bannerUrl = null;
    /**
     * The list fields start as null rather than empty, so a response without the key leaves them
     * null and callers must check before iterating.
     */
    @Expose
    @SerializedName("videoEmbedded")
    public List<String> videoEmbedded = null;
    @Expose
    @SerializedName("videoUrl")
    public List<String> videoUrl = null;
    @Expose
    @SerializedName("publishDate")
    public String publishDate;
    @Expose
    @SerializedName("point")
    public double point;
    /**
     * The key "Term&Conditions" contains an ampersand, which is why it needs an explicit mapping
     * to termConditions.
     */
    @Expose
    @SerializedName("Term&Conditions")
    public String termConditions;
    @Expose
    @SerializedName("ToEnjoy")
    public String toEnjoy;
    @Expose
    @SerializedName("Description")
    public String description;

    @Expose
    @SerializedName("Detail")
    public String detail;

    @Expose
    @SerializedName("SimilarOffers")
    public List<SimilarOffer> similarOffers = null;
    @Expose
    @SerializedName("link")
    public String link;

    @Expose
    @SerializedName("linkShare")
    public String linkShare;

    @Expose
    @SerializedName("Story")
    public List<Story> story = null;
    /**
     * "offerHightlight" is a different key from "offerHighlight" above, and each field is filled
     * only by its own exact spelling, so the two can hold different values.
     */
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;

    @Expose
    @SerializedName("title")
    public String title;
    /**
     * A fixed serialVersionUID keeps stored instances readable; changing it makes earlier
     * serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -7226202619382247314L;

}

/*
 * Gson model of a cash-back offer's detail, each public field filled from the JSON key in its
 * SerializedName; being Serializable, it can travel whole inside a bundle or intent.
 */
package com.valnedor.meclub.modelCashBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnedor.meclub.modelCommon.SimilarOffer;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    private final static long serialVersionUID = -7226202619382247314L;
    @Expose
    @SerializedName("availableWishlist")
    public boolean availableWishlist;
    /**
     * Filled from "bannerUrl" or, failing that, "imgUrl"; stays null when neither key is present.
     */
    @Expose
    @SerializedName(value = "bannerUrl", alternate = "imgUrl")
    public List<String> bannerUrl = null;
    @Expose
    @SerializedName("Description")
    public String description;
    @Expose
    @SerializedName("Detail")
    public String detail;

    @Expose
    @SerializedName("expireTime")
    public String expireTime;
    @Expose
    @SerializedName("feastType")
    public String feastType;
    @Expose
    @SerializedName("link")
    public String link;
    @Expose
    @SerializedName("linkShare")
    public String linkShare;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;
    /**
     * Missing numeric keys leave point and price at 0.0, indistinguishable from a real zero.
     */
    @Expose
    @SerializedName("point")
    public double point;

    @Expose
    @SerializedName("price")
    public double price;

    @Expose
    @SerializedName("publishDate")
    public String publishDate;
    /**
     * Like the other lists, stays null rather than empty when the key is absent.
     */
    @Expose
    @SerializedName("SimilarOffers")
    public List<SimilarOffer> similarOffers = null;
    @Expose
    @SerializedName("Story")
    public List<Story> story = null;
    /**
     * The key includes the ampersand, so the JSON must use "Term&Conditions" exactly.
     */
    @Expose
    @SerializedName("Term&Conditions")
    public String termConditions;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("ToEnjoy")
    public String toEnjoy;

}

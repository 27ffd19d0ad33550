/*
 * Gson and Java serialization both map a single ValneDor offer detail onto this class. It carries
 * identity, texts, images, dates, pricing, quantity, offer type, wishlist flag, similar offers and
 * shop stories. All bound fields are public and have no accessors. Primitive fields default to 0
 * or false when their key is absent, while object fields default to null.
 */
package com.valnedor.meclub.modelValneDor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.modelCommon.SimilarOffer;

import java.io.Serializable;
import java.util.List;

@Keep
public class Data implements Serializable {
    @SerializedName("id")
    @Expose
    public Integer id;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("link")
    @Expose
    public String link;

    /**
     * Gson reads either "Detail" or "Details" into this field and writes it back as "Detail". If
     * both keys appear, the last one parsed wins.
     */
    @SerializedName(alternate = "Details", value = "Detail")
    @Expose
    public String detail;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("imgUrl")
    @Expose
    public List<String> imgUrl = null;

    @SerializedName("subTitle")
    @Expose
    public String subTitle;

    @SerializedName("T&C")
    @Expose
    public String tC;

    @SerializedName("publishDate")
    @Expose
    public String publishDate;

    @SerializedName("expired_date")
    @Expose
    public String expiredDate;

    @SerializedName("offerHightlight")
    @Expose
    public String offerHightlight;

    /**
     * Primitive int, so a missing quantity reads as 0 and cannot be told apart from an explicit
     * zero.
     */
    @SerializedName("quantity")
    @Expose
    public int quantity;

    /**
     * Boxed Double, so price and cashback stay null when absent instead of 0.0.
     */
    @SerializedName("price")
    @Expose
    public Double price;

    @SerializedName("cashback")
    @Expose
    public Double cashback;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("linkShare")
    @Expose
    public String linkShare;

    @SerializedName("offer_type_id")
    @Expose
    public int offerTypeId;

    @SerializedName("availableWishlist")
    @Expose
    public boolean availableWishlist;

    @SerializedName("toEnjoy")
    @Expose
    public String toEnjoy;

    @SerializedName("similar_offers")
    @Expose
    public List<SimilarOffer> similarOffers = null;

    @SerializedName("shop_stories")
    @Expose
    public List<ShopStory> shopStories = null;

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable. Gson ignores it
     * because it is static.
     */
    private static final long serialVersionUID = 2674023915357054196L;
}

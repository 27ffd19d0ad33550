/*
 * Holds the detail payload of a dining offer as Gson maps it from JSON. Each field is bound to its
 * JSON key through SerializedName, and nested objects come from Menu, FacilityName and the shared
 * common-model classes. ModelFeast reaches it through its data field, and the fixed
 * serialVersionUID keeps its Java-serialized form stable. Price is the only private field and is
 * read through getPrice, which substitutes "0" for missing text.
 */
package com.valnedor.meclub.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.modelCommon.FoodStory;
import com.valnedor.meclub.modelCommon.MerchantInfor;
import com.valnedor.meclub.modelCommon.MerchantReview;
import com.valnedor.meclub.modelCommon.SimilarOffer;

import java.io.Serializable;
import java.util.List;

@Keep
public class Data implements Serializable {
    private static final long serialVersionUID = 6397388571897180026L;

    /**
     * SerializedName separates the JSON key from the field name, so keys that differ in case, such
     * as "Description", still bind. So do keys that hold characters a Java name cannot have, such
     * as "Term&Conditions".
     */
    @Expose
    @SerializedName("Description")
    public String description;

    /**
     * This field has no Expose annotation, unlike its neighbours, so whether it is read depends
     * on how the serializer treats alias-only fields.
     */
    @SerializedName("imgUrl")
    public String imgUrl;

    /**
     * When reading, Gson accepts either "expireTime" or the same key with a trailing space. When
     * writing, it always uses the value "expireTime".
     */
    @Expose
    @SerializedName(alternate = "expireTime ", value = "expireTime")
    public String expireTime;

    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;

    @Expose
    @SerializedName("menu")
    public Menu menu;

    @Expose
    @SerializedName("merchantReview")
    public MerchantReview merchantReview;

    @Expose
    @SerializedName("merchantInfor")
    public MerchantInfor merchantInfor;

    @Expose
    @SerializedName("imgs")
    public List<String> imgs = null;

    /**
     * Gson builds Data through its no-argument constructor, so this initializer holds only when
     * the key is absent. An explicit JSON null replaces it with null, and unboxing that null
     * throws.
     */
    @Expose
    @SerializedName("idMerchant")
    public Integer idMerchant = 0;

    /**
     * Unlike the other fields this one is private, so every outside read goes through getPrice and
     * its empty-text guard.
     */
    @Expose
    @SerializedName("price")
    private String price = "0";

    @Expose
    @SerializedName("ToEnjoy")
    public String toEnjoy;

    @Expose
    @SerializedName("availableOffers")
    public String availableOffers;

    @Expose
    @SerializedName("Term&Conditions")
    public String termConditions;

    @Expose
    @SerializedName("SimilarOffers")
    public List<SimilarOffer> similarOffers = null;

    @Expose
    @SerializedName("FoodStories")
    public List<FoodStory> foodStories = null;

    @Expose
    @SerializedName("facilityNames")
    public List<FacilityName> facilityNames;

    /**
     * Primitive, so a missing key leaves false rather than null.
     */
    @Expose
    @SerializedName("availableWishlist")
    public boolean availableWishlist;

    @Expose
    @SerializedName("contact")
    public String contact;

    @Expose
    @SerializedName("openingTimes")
    public String openingTimes;
    @Expose
    @SerializedName("imageUrl")
    public List<String> imageUrl;
    @Expose
    @SerializedName("publishDate")
    public String publishDate;
    @Expose
    @SerializedName("subTitle")
    public String subTitle;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("linkShare")
    public String linkShare;
    /**
     * No Expose annotation here either, so this is read the same way as imgUrl.
     */
    @SerializedName("trackingUrl")
    public String trackingUrl;

    /**
     * Maps null or "" to "0": "price": "" and "price": null both yield "0", while "150" comes back
     * unchanged. setPrice stores whatever it is given, and the guard runs only on read.
     */
    public String getPrice() {
        if (price == null || price.equals("")) {
            return "0";
        }
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Expose
    @SerializedName("Location")
    public String location;
}

package com.valnedor.meclub.modelFeast;

import serialization.JsonField;
import serialization.JsonKeyAlias;

import androidx.annotation.Keep;

import com.valnedor.meclub.modelCommon.FoodStory;
import com.valnedor.meclub.modelCommon.MerchantInfor;
import com.valnedor.meclub.modelCommon.MerchantReview;
import com.valnedor.meclub.modelCommon.SimilarOffer;

import java.io.Serializable;
import java.util.List;

/**
 * Deserialized from the feast detail payload and passed between screens through Java
 * serialization, so field names and types must keep matching the server keys.
 */
@Keep
public class Data implements Serializable {
    private static final long serialVersionUID = 6397388571897180026L;

    @JsonField
    @JsonKeyAlias("Description")
    public String description;

    /**
     * This field has no JsonField annotation, unlike its neighbours, so whether it is read depends
     * on how the serializer treats alias-only fields.
     */
    @JsonKeyAlias("imgUrl")
    public String imgUrl;

    /**
     * The alternate key has a trailing space, so a payload that sends "expireTime " with the space
     * still fills this field.
     */
    @JsonField
    @JsonKeyAlias(alternate = "expireTime ", value = "expireTime")
    public String expireTime;

    @JsonField
    @JsonKeyAlias("offerHightlight")
    public String offerHightlight;

    @JsonField
    @JsonKeyAlias("menu")
    public Menu menu;

    @JsonField
    @JsonKeyAlias("merchantReview")
    public MerchantReview merchantReview;

    @JsonField
    @JsonKeyAlias("merchantInfor")
    public MerchantInfor merchantInfor;

    @JsonField
    @JsonKeyAlias("imgs")
    public List<String> imgs = null;

    @JsonField
    @JsonKeyAlias("idMerchant")
    public Integer idMerchant = 0;

    /**
     * Private, unlike the other fields, so reads go through getPrice, which guards against null
     * and empty values.
     */
    @JsonField
    @JsonKeyAlias("price")
    private String price = "0";

    @JsonField
    @JsonKeyAlias("ToEnjoy")
    public String toEnjoy;

    @JsonField
    @JsonKeyAlias("availableOffers")
    public String availableOffers;

    /**
     * The key itself contains an ampersand, which is why it cannot be derived from the Java field
     * name.
     */
    @JsonField
    @JsonKeyAlias("Term&Conditions")
    public String termConditions;

    @JsonField
    @JsonKeyAlias("SimilarOffers")
    public List<SimilarOffer> similarOffers = null;

    @JsonField
    @JsonKeyAlias("FoodStories")
    public List<FoodStory> foodStories = null;

    @JsonField
    @JsonKeyAlias("facilityNames")
    public List<FacilityName> facilityNames;

    @JsonField
    @JsonKeyAlias("availableWishlist")
    public boolean availableWishlist;

    @JsonField
    @JsonKeyAlias("contact")
    public String contact;

    @JsonField
    @JsonKeyAlias("openingTimes")
    public String openingTimes;
    @JsonField
    @JsonKeyAlias("imageUrl")
    public List<String> imageUrl;
    @JsonField
    @JsonKeyAlias("publishDate")
    public String publishDate;
    @JsonField
    @JsonKeyAlias("subTitle")
    public String subTitle;
    @JsonField
    @JsonKeyAlias("title")
    public String title;
    @JsonField
    @JsonKeyAlias("linkShare")
    public String linkShare;
    /**
     * No JsonField annotation here either, so this is read the same way as imgUrl.
     */
    @JsonKeyAlias("trackingUrl")
    public String trackingUrl;

    /**
     * Returns "0" for both null and empty input, so callers never have to null-check before
     * parsing or displaying the price.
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

    @JsonField
    @JsonKeyAlias("Location")
    public String location;
}

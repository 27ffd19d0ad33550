package com.valnedor.meclub.model.modelFeast;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelCommon.FoodStory;
import com.valnedor.meclub.model.modelCommon.MerchantInfor;
import com.valnedor.meclub.model.modelCommon.MerchantReview;
import com.valnedor.meclub.model.modelCommon.SimilarOffer;

import java.io.Serializable;
import java.util.List;

/**
 * Detail payload for a food offer, kept from shrinking so the JSON mapper can still find fields by
 * name. Serializable, so it can be passed whole between screens.
 */
@Keep
public class Data implements Serializable {

    /**
     * Changing this breaks reading any instance serialized under the current value.
     */
    private static final long serialVersionUID = 6397388571897180026L;
    @JsonField
    @JsonKeyAlias("subTitle")
    public String subTitle;
    /**
     * Accepts the key with a trailing space as well as without it, so both spellings fill this
     * field.
     */
    @JsonField
    @JsonKeyAlias(value = "expireTime",alternate = "expireTime ")
    public String expireTime;
    @JsonField
    @JsonKeyAlias("availableOffers")
    public String availableOffers;
    @JsonField
    @JsonKeyAlias("availableWishlist")
    public boolean availableWishlist;
    @JsonField
    @JsonKeyAlias("videoUrl")
    public List<String> videoUrl = null;
    @JsonField
    @JsonKeyAlias("videoEmbedded")
    public List<String> videoEmbedded = null;
    @JsonField
    @JsonKeyAlias("imgs")
    public List<String> imgs = null;
    @JsonField
    @JsonKeyAlias("imageUrl")
    public List<String> imageUrl;
    @JsonField
    @JsonKeyAlias("merchantInfor")
    public MerchantInfor merchantInfor;
    @JsonField
    @JsonKeyAlias("merchantReview")
    public MerchantReview merchantReview;
    @JsonField
    @JsonKeyAlias("title")
    public String title;
    @JsonField
    @JsonKeyAlias("contact")
    public String contact;
    /**
     * Has an alias but no JsonField, so it is not filled from JSON the way the annotated fields
     * are.
     */
    @JsonKeyAlias("imgUrl")
    public String imgUrl;
    @JsonField
    @JsonKeyAlias("openingTimes")
    public String openingTimes;
    /**
     * Starts at 0 rather than null, but a null in the JSON can still overwrite it.
     */
    @JsonField
    @JsonKeyAlias("idMerchant")
    public Integer idMerchant = 0;
    /**
     * Like imgUrl, carries no JsonField, so it stays unset unless code assigns it.
     */
    @JsonKeyAlias("trackingUrl")
    public String trackingUrl;
    @JsonField
    @JsonKeyAlias("price")
    private String price = "0";


    /**
     * Returns "0" when the price is null or empty, so callers always get a non-empty string.
     */
    public String getPrice() {
        if (price != null && !price.equals(""))
            return price;
        return "0";
    }

    /**
     * Stores the value as given; a null or empty value is turned into "0" only on read.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    @JsonField
    @JsonKeyAlias("menu")
    public Menu menu;
    @JsonField
    @JsonKeyAlias("offerHightlight")
    public String offerHightlight;
    @JsonField
    @JsonKeyAlias("linkShare")
    public String linkShare;
    /**
     * The JSON keys for this field and the ones below are capitalized; renaming them to match the
     * Java names would stop them mapping.
     */
    @JsonField
    @JsonKeyAlias("Location")
    public String location;
    @JsonField
    @JsonKeyAlias("facilityNames")
    public List<FacilityName> facilityNames;
    @JsonField
    @JsonKeyAlias("Description")
    public String description;
    /**
     * The key contains an ampersand, so it cannot match the field name directly.
     */
    @JsonField
    @JsonKeyAlias("Term&Conditions")
    public String termConditions;
    @JsonField
    @JsonKeyAlias("ToEnjoy")
    public String toEnjoy;
    @JsonField
    @JsonKeyAlias("SimilarOffers")
    public List<SimilarOffer> similarOffers = null;
    @JsonField
    @JsonKeyAlias("FoodStories")
    public List<FoodStory> foodStories = null;
    @JsonField
    @JsonKeyAlias("publishDate")
    public String publishDate;

}

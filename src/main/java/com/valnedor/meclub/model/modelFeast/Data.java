/*
 * Carries a feast offer's detail payload, which ModelFeast wraps under the key "Data", and links
 * Menu, a list of FacilityName and several modelCommon types. Gson binds each field to the key in
 * its @SerializedName, so renaming a Java field does not change the JSON it reads. @Keep stops the
 * shrinker from removing fields that only reflection touches.
 */
package com.valnedor.meclub.model.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelCommon.FoodStory;
import com.valnedor.meclub.model.modelCommon.MerchantInfor;
import com.valnedor.meclub.model.modelCommon.MerchantReview;
import com.valnedor.meclub.model.modelCommon.SimilarOffer;

import java.io.Serializable;
import java.util.List;

@Keep
public class Data implements Serializable {

    private static final long serialVersionUID = 6397388571897180026L;
    @Expose
    @SerializedName("subTitle")
    public String subTitle;
    @Expose
    @SerializedName(value = "expireTime",alternate = "expireTime ")
    public String expireTime;
    @Expose
    @SerializedName("availableOffers")
    public String availableOffers;
    @Expose
    @SerializedName("availableWishlist")
    public boolean availableWishlist;
    /**
     * Lists start null, and Gson leaves them null when the key is absent, so readers must check
     * for null before iterating.
     */
    @Expose
    @SerializedName("videoUrl")
    public List<String> videoUrl = null;
    @Expose
    @SerializedName("videoEmbedded")
    public List<String> videoEmbedded = null;
    @Expose
    @SerializedName("imgs")
    public List<String> imgs = null;
    @Expose
    @SerializedName("imageUrl")
    public List<String> imageUrl;
    @Expose
    @SerializedName("merchantInfor")
    public MerchantInfor merchantInfor;
    @Expose
    @SerializedName("merchantReview")
    public MerchantReview merchantReview;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("contact")
    public String contact;
    /**
     * Has an alias but no Expose, so it is not filled from JSON the way the annotated fields
     * are.
     */
    @SerializedName("imgUrl")
    public String imgUrl;
    @Expose
    @SerializedName("openingTimes")
    public String openingTimes;
    /**
     * The 0 stays when the key is absent, because Gson builds this class through its no-argument
     * constructor, but an explicit JSON null replaces it with null.
     */
    @Expose
    @SerializedName("idMerchant")
    public Integer idMerchant = 0;
    /**
     * Like imgUrl, carries no Expose, so it stays unset unless code assigns it.
     */
    @SerializedName("trackingUrl")
    public String trackingUrl;
    @Expose
    @SerializedName("price")
    private String price = "0";


    /**
     * Maps null and "" to "0" on read, whatever setPrice or the JSON stored; any other text is
     * returned unchanged, so " " stays " ".
     */
    public String getPrice() {
        if (price != null && !price.equals(""))
            return price;
        return "0";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Expose
    @SerializedName("menu")
    public Menu menu;
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;
    @Expose
    @SerializedName("linkShare")
    public String linkShare;
    /**
     * Key matching is case-sensitive, so this reads "Location" and "Description" with capitals,
     * not lowercase keys.
     */
    @Expose
    @SerializedName("Location")
    public String location;
    @Expose
    @SerializedName("facilityNames")
    public List<FacilityName> facilityNames;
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
    @SerializedName("FoodStories")
    public List<FoodStory> foodStories = null;
    @Expose
    @SerializedName("publishDate")
    public String publishDate;

}

/*
 * Gson maps a hotel offer's detail payload onto this class, one field per JSON key named in its
 * @SerializedName annotation. Reads and writes go through plain getters and setters, with no logic
 * between them. @Keep stops code shrinking from stripping the fields and accessors that Gson finds
 * by reflection. Nested lists are built from other model types: features, merchant reviews,
 * similar offers and travel stories. A key missing from the JSON leaves its field at the declared
 * default, which is null for every field here.
 */
package com.valnedor.meclub.modelHotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.modelCommon.SimilarOffer;

import java.util.List;
import com.valnedor.meclub.model.modelHotels.Feature;
import com.valnedor.meclub.model.modelHotels.TravelStory;

@Keep
public class Data {
    @SerializedName("address")
    @Expose
    private String address;

    /**
     * Boxed Boolean: a missing key leaves null, so unboxing it straight to boolean would throw
     * NullPointerException.
     */
    @SerializedName("availableWishlist")
    @Expose
    private Boolean availableWishlist;

    /**
     * Gson matches keys case-sensitively, so only a capital-D "Description" key fills this field,
     * while a lowercase "description" leaves it null.
     */
    @SerializedName("Description")
    @Expose
    private String description;

    @SerializedName("expireTime")
    @Expose
    private String expireTime;

    /**
     * The explicit null means a response without this key gives a null list rather than an empty
     * one, so callers must check before iterating.
     */
    @SerializedName("imageUrl")
    @Expose
    private List<String> imageUrl = null;

    @SerializedName("hotelFeatures")
    @Expose
    private List<Feature> hotelFeatures = null;

    @SerializedName("hotelReview")
    @Expose
    private List<MerchantReview> hotelReview = null;

    @SerializedName("linkShare")
    @Expose
    private String linkShare;

    @SerializedName("location")
    @Expose
    private String location;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("offerHightlight")
    @Expose
    private String offerHightlight;

    /**
     * The price is kept as raw text with no numeric parsing, unlike the Double price in the
     * modelValneDor model.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("publishDate")
    @Expose
    private String publishDate;

    /**
     * Capitalised key, unlike the modelValneDor "similar_offers"; the two models are not
     * interchangeable.
     */
    @SerializedName("SimilarOffers")
    @Expose
    private List<SimilarOffer> similarOffers = null;

    @SerializedName("subTitle:")
    @Expose
    private String subTitle;

    /**
     * The key contains an ampersand and must match character for character.
     */
    @SerializedName("Term&Conditions")
    @Expose
    private String termConditions;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Capitalised key "ToEnjoy"; modelValneDor uses "toEnjoy" instead.
     */
    @SerializedName("ToEnjoy")
    @Expose
    private String toEnjoy;

    @SerializedName("trackingUrl")
    @Expose
    private String trackingUrl;

    @SerializedName("TravelStories")
    @Expose
    private List<TravelStory> travelStories = null;

    public String getAddress() {
        return address;
    }

    public Boolean getAvailableWishlist() {
        return availableWishlist;
    }

    public String getDescription() {
        return description;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public List<Feature> getHotelFeatures() {
        return hotelFeatures;
    }

    public List<MerchantReview>  getHotelReview() {
        return hotelReview;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public String getLinkShare() {
        return linkShare;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public String getPrice() {
        return price;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public List<SimilarOffer>  getSimilarOffers() {
        return similarOffers;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTermConditions() {
        return termConditions;
    }

    public String getTitle() {
        return title;
    }

    public String getToEnjoy() {
        return toEnjoy;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public List<TravelStory>  getTravelStories() {
        return travelStories;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvailableWishlist(Boolean availableWishlist) {
        this.availableWishlist = availableWishlist;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setHotelFeatures(List<Feature> hotelFeatures) {
        this.hotelFeatures = hotelFeatures;
    }

    public void setHotelReview(List<MerchantReview>  hotelReview) {
        this.hotelReview = hotelReview;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkShare(String linkShare) {
        this.linkShare = linkShare;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setSimilarOffers(List<SimilarOffer>  similarOffers) {
        this.similarOffers = similarOffers;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTermConditions(String termConditions) {
        this.termConditions = termConditions;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToEnjoy(String toEnjoy) {
        this.toEnjoy = toEnjoy;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public void setTravelStories(List<TravelStory>  travelStories) {
        this.travelStories = travelStories;
    }

    /**
     * The string lists every field except publishDate. Lists print through their elements' own
     * toString, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "Data{" +
                "imageUrl=" + imageUrl +
                ", title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", location='" + location + '\'' +
                ", offerHightlight='" + offerHightlight + '\'' +
                ", price='" + price + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", linkShare='" + linkShare + '\'' +
                ", trackingUrl='" + trackingUrl + '\'' +
                ", availableWishlist=" + availableWishlist +
                ", hotelFeatures=" + hotelFeatures +
                ", hotelReview=" + hotelReview +
                ", description='" + description + '\'' +
                ", termConditions='" + termConditions + '\'' +
                ", toEnjoy='" + toEnjoy + '\'' +
                ", address='" + address + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", similarOffers=" + similarOffers +
                ", travelStories=" + travelStories +
                '}';
    }
}

/*
 * Models one hotel offer as Gson reads it from a JSON response: text fields, media URL lists, a
 * wishlist flag, and nested lists of features, MerchantReview entries, similar offers and
 * TravelStory entries. Gson creates the object through the implicit no-argument constructor and
 * writes each field by reflection, so a key missing from the JSON leaves its field at the initial
 * null. The getters hand back the stored values directly and the setters replace them, with no
 * validation, conversion or copying. toString joins the fields into one string for logging.
 */
package com.valnedor.meclub.model.modelHotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.List;

/**
 * JSON model for one hotel offer. Field names map to JSON keys through SerializedName, so renaming a
 * field is harmless but changing an alias string changes which key is read. Keep stops the class
 * and its members being stripped or renamed by code shrinking, which reflection-based binding
 * needs.
 */
@Keep
public class Data
{

    /**
     * The explicit null initialisers on the list fields match the Java default, so a response
     * without the key leaves the list null rather than empty. Callers must check for null before
     * iterating or calling size.
     */
    @Expose
    @SerializedName("imageUrl")
    private List<String> imageUrl = null;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("offerHightlight")
    private String offerHightlight;
    /**
     * Price is held as text, so no numeric parsing or currency handling happens here. Gson's
     * String adapter stores a JSON number in this field as its digits.
     */
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("expireTime")
    private String expireTime;
    @Expose
    @SerializedName("linkShare")
    private String linkShare;
    @Expose
    @SerializedName("trackingUrl")
    private String trackingUrl;
    @Expose
    @SerializedName("videoUrl")
    private List<String> videoUrl = null;
    @Expose
    @SerializedName("videoEmbedded")
    private List<String> videoEmbedded = null;
    @Expose
    @SerializedName("availableWishlist")
    private Boolean availableWishlist;
    @Expose
    @SerializedName("hotelFeatures")
    private List<Feature> hotelFeatures = null;
    /**
     * Each element is bound as a MerchantReview, not as the HotelReview class in this package. Its
     * reviewScore therefore arrives as a Double and its totalReview as a String.
     */
    @Expose
    @SerializedName("hotelReview")
    private List<MerchantReview> hotelReview = null;
    @Expose
    @SerializedName("publishDate")
    private String publishDate;
    /**
     * The aliases from here on start with capitals or carry symbols, such as Description,
     * Term&Conditions and ToEnjoy. Gson matches keys by exact, case-sensitive text, so lowercasing
     * or otherwise tidying an alias would stop these fields from filling.
     */
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("Term&Conditions")
    private String termConditions;
    @Expose
    @SerializedName("ToEnjoy")
    private String toEnjoy;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * The alias includes a trailing colon, so only a JSON key spelled with that colon fills
     * subTitle. A plain subTitle key is ignored and the field stays null.
     */
    @Expose
    @SerializedName("subTitle:")
    private String subTitle;
    /**
     * The fully qualified type selects the SimilarOffer from modelCommon. The SimilarOffer class
     * in this same package is a different type, and dropping the qualifier would switch to it and
     * change which keys get bound.
     */
    @Expose
    @SerializedName("SimilarOffers")
    private List<com.valnedor.meclub.model.modelCommon.SimilarOffer> similarOffers = null;
    @Expose
    @SerializedName("TravelStories")
    private List<TravelStory> travelStories = null;
    @Expose
    @SerializedName("hotelName")
    private String hotelName;
    @Expose
    @SerializedName("hotelHighlight")
    private String hotelHighlight;
    @Expose
    @SerializedName("hotelCity")
    private String hotelCity;
    @Expose
    @SerializedName("hotelCountry")
    private String hotelCountry;

    public String getAddress() {
        return address;
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public String getHotelCountry() {
        return hotelCountry;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<com.valnedor.meclub.model.modelCommon.SimilarOffer> getSimilarOffers() {
        return similarOffers;
    }

    public List<TravelStory> getTravelStories() {
        return travelStories;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getHotelHighlight() {
        return hotelHighlight;
    }

    public String getToEnjoy() {
        return toEnjoy;
    }

    public String getDescription() {
        return description;
    }

    public String getTermConditions() {
        return termConditions;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    public void setHotelCountry(String hotelCountry) {
        this.hotelCountry = hotelCountry;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public List<Feature> getHotelFeatures() {
        return hotelFeatures;
    }

    public List<MerchantReview> getHotelReview() {
        return hotelReview;
    }

    public List<String> getVideoEmbedded() {
        return videoEmbedded;
    }

    /**
     * The value is boxed, so it is null when the key is absent. Unboxing the result into a boolean
     * would then throw a NullPointerException.
     */
    public Boolean getAvailableWishlist() {
        return availableWishlist;
    }

    public List<String> getVideoUrl() {
        return videoUrl;
    }

    /**
     * This returns the stored list itself, so a caller that adds to or clears it changes this
     * object's contents.
     */
    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSimilarOffers(List<com.valnedor.meclub.model.modelCommon.SimilarOffer> similarOffers) {
        this.similarOffers = similarOffers;
    }

    public void setTravelStories(List<TravelStory> travelStories) {
        this.travelStories = travelStories;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setHotelHighlight(String hotelHighlight) {
        this.hotelHighlight = hotelHighlight;
    }

    public void setHotelFeatures(List<Feature> hotelFeatures) {
        this.hotelFeatures = hotelFeatures;
    }

    public void setHotelReview(List<MerchantReview> hotelReview) {
        this.hotelReview = hotelReview;
    }

    public void setVideoEmbedded(List<String> videoEmbedded) {
        this.videoEmbedded = videoEmbedded;
    }

    public void setVideoUrl(List<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setAvailableWishlist(Boolean availableWishlist) {
        this.availableWishlist = availableWishlist;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getLinkShare() {
        return linkShare;
    }

    public void setLinkShare(String linkShare) {
        this.linkShare = linkShare;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTermConditions(String termConditions) {
        this.termConditions = termConditions;
    }

    public void setToEnjoy(String toEnjoy) {
        this.toEnjoy = toEnjoy;
    }

    /**
     * Null strings and lists print as the word null. Nested lists print through each element's own
     * toString.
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
                ", hotelName=" + hotelName +
                ", hotelHighlight=" + hotelHighlight +
                ", hotelCity=" + hotelCity +
                ", hotelCountry=" + hotelCountry +
                '}';
    }
}

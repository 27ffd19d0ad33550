package com.valnedor.meclub.modelHotels;

import V6.a_2;
import V6.c_2;

import androidx.annotation.Keep;

import com.valnedor.meclub.modelCommon.SimilarOffer;

import java.util.List;

/**
 * Hotel detail model; every field is boxed or a reference, so any absent value stays null and
 * callers must check before unboxing or iterating.
 */
@Keep
public class Data {
    @c_2("address")
    @a_2
    private String address;

    @c_2("availableWishlist")
    @a_2
    private Boolean availableWishlist;

    /**
     * The key string starts with a capital D while most keys here are camelCase; a rename must
     * keep that exact spelling.
     */
    @c_2("Description")
    @a_2
    private String description;

    @c_2("expireTime")
    @a_2
    private String expireTime;

    /**
     * Lists start as null, not empty: null and an empty list can both reach callers.
     */
    @c_2("imageUrl")
    @a_2
    private List<String> imageUrl = null;

    @c_2("hotelFeatures")
    @a_2
    private List<Feature> hotelFeatures = null;

    @c_2("hotelReview")
    @a_2
    private List<MerchantReview> hotelReview = null;

    @c_2("linkShare")
    @a_2
    private String linkShare;

    @c_2("location")
    @a_2
    private String location;

    @c_2("name")
    @a_2
    private String name;

    /**
     * "Hightlight" is spelled the same way in the key, the field and the accessors; correcting one
     * without the others breaks the pairing.
     */
    @c_2("offerHightlight")
    @a_2
    private String offerHightlight;

    /**
     * Price is kept as text, so formatting and currency stay as delivered and no arithmetic is
     * done here.
     */
    @c_2("price")
    @a_2
    private String price;

    @c_2("publishDate")
    @a_2
    private String publishDate;

    /**
     * Capitalised key, unlike the modelValneDor "similar_offers"; the two models are not
     * interchangeable.
     */
    @c_2("SimilarOffers")
    @a_2
    private List<SimilarOffer> similarOffers = null;

    /**
     * The key string ends with a colon; it must match the incoming key character for character,
     * colon included.
     */
    @c_2("subTitle:")
    @a_2
    private String subTitle;

    /**
     * Key contains an ampersand, so it cannot match a field name directly and relies on this
     * string.
     */
    @c_2("Term&Conditions")
    @a_2
    private String termConditions;

    @c_2("title")
    @a_2
    private String title;

    /**
     * Capitalised key "ToEnjoy"; modelValneDor uses "toEnjoy" instead.
     */
    @c_2("ToEnjoy")
    @a_2
    private String toEnjoy;

    @c_2("trackingUrl")
    @a_2
    private String trackingUrl;

    @c_2("TravelStories")
    @a_2
    private List<TravelStory> travelStories = null;

    public String getAddress() {
        return address;
    }

    /**
     * Boxed, so it may return null; unboxing into a boolean without a check throws.
     */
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
     * Field order here differs from declaration order; lists print through their own toString, so
     * nested objects must supply one for readable output.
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

/*
 * Holds one global-search result card as a flat set of optional strings and flags, each with one
 * getter and setter and no logic in them. It shares many field names with Card but has no from,
 * to, price, rating, category, travelCategory, trackingUrl, text_icon, iconSubcategory, priority
 * or createdAt, and it exposes promoted only through getPromoted. offerHightlight and
 * offerHighlight are independent fields, as are cuisine and the cuisines array. New instances
 * start with strings null and booleans false, and toString prints 16 fields for logging.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

import java.util.Arrays;

@Keep
public class CardGlobalSearch {

    private String id;
    private String imgUrl;
    private String cuisine;
    /**
     * The getter returns the stored array itself rather than a copy, so changes through the
     * returned reference show up in this object. cuisine is a separate single string that the
     * array never updates.
     */
    private String[] cuisines;
    private String address;
    private String name;
    private String categoryID;
    private String categoryName;
    private String subCategory;
    private String description;
    private String validUpto;
    /**
     * As a primitive it reads false until set. getPromoted is its only getter; unlike Card, there
     * is no isPromoted.
     */
    private boolean promoted;
    private String feastType;
    private String title;
    private String textIcon;
    private String subTitle;
    /**
     * toString prints offerHightlight but not offerHighlight. The two have separate accessors and
     * never share a value.
     */
    private String offerHightlight;
    private String offerHighlight;
    private String offerName;
    private String offerType;
    private String brandName;
    private String brandHighlight;
    private String hotelCity;
    private String hotelCountry;
    private String hotelHighlight;
    private String hotelName;
    private String flightToCity;
    private String flightToCountry;
    private String flightHighlight;
    /**
     * These three flags default to false. Their setters drop the "is" prefix and write the fields
     * directly, and none of the flags appears in toString.
     */
    private boolean isExpired;
    private boolean isRedeemed;
    private boolean isFullyRedeemed;
    private String highlightText;
    private String highlightStyle;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCuisine() {
        return cuisine;
    }

    public String[] getCuisines() {
        return cuisines;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getDescription() {
        return description;
    }

    public String getValidUpto() {
        return validUpto;
    }

    public boolean getPromoted() {
        return promoted;
    }

    public String getFeastType() {
        return feastType;
    }

    public String getTitle() {
        return title;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfferHighlight() {
        return offerHighlight;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    /**
     * The parameter is named dineIns, but it is assigned to cuisines as the same reference;
     * cuisine is left as it was.
     */
    public void setCuisines(String[] dineIns) {
        this.cuisines = dineIns;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setValidUpto(String validUpto) {
        this.validUpto = validUpto;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public void setFeastType(String feastType) {
        this.feastType = feastType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandHighlight() {
        return brandHighlight;
    }

    public void setBrandHighlight(String brandHighlight) {
        this.brandHighlight = brandHighlight;
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
    }

    public String getHotelCountry() {
        return hotelCountry;
    }

    public void setHotelCountry(String hotelCountry) {
        this.hotelCountry = hotelCountry;
    }

    public String getHotelHighlight() {
        return hotelHighlight;
    }

    public void setHotelHighlight(String hotelHighlight) {
        this.hotelHighlight = hotelHighlight;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getFlightToCity() {
        return flightToCity;
    }

    public void setFlightToCity(String flightToCity) {
        this.flightToCity = flightToCity;
    }

    public String getFlightToCountry() {
        return flightToCountry;
    }

    public void setFlightToCountry(String flightToCountry) {
        this.flightToCountry = flightToCountry;
    }

    public String getFlightHighlight() {
        return flightHighlight;
    }

    public void setFlightHighlight(String flightHighlight) {
        this.flightHighlight = flightHighlight;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public boolean isRedeemed() {
        return isRedeemed;
    }

    public void setRedeemed(boolean redeemed) {
        isRedeemed = redeemed;
    }

    public boolean isFullyRedeemed() {
        return isFullyRedeemed;
    }

    public void setFullyRedeemed(boolean fullyRedeemed) {
        isFullyRedeemed = fullyRedeemed;
    }

    /**
     * highlightText and highlightStyle are set independently, and neither appears in toString.
     */
    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public String getHighlightStyle() {
        return highlightStyle;
    }

    public void setHighlightStyle(String highlightStyle) {
        this.highlightStyle = highlightStyle;
    }

    /**
     * These fields are declared after most accessors but behave like the rest: null until set, and
     * left out of toString.
     */
    private String showName;
    private String showDate;

    public String getShowName() {
        return showName;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    @Override
    public String toString() {
        // Wraps each string in single quotes, so unset values print as 'null', and formats
        // cuisines through Arrays.toString, so {"Thai","Sushi"} prints as [Thai, Sushi] and a null
        // array prints as null. textIcon, the offer name and type, and the brand, hotel, flight,
        // highlight, show and state fields are not included.
        return "CardGlobalSearch{" +
                "id='" + id + '\'' +
                ", cuisine='" + cuisine + '\'' +
                ", cuisines=" + Arrays.toString(cuisines) +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", categoryID='" + categoryID + '\'' +
                ", subCategory='" + subCategory + '\'' +
                ", feastType='" + feastType + '\'' +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", offerHightlight='" + offerHightlight + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", promoted=" + promoted +
                ", description='" + description + '\'' +
                ", validUpto='" + validUpto + '\'' +
                '}';
    }
}

/*
 * Holds one pick entry as a flat set of fields. Shared ones such as id, name, image and address
 * come first, followed by groups prefixed hotel and flight, a cuisine group, and several category
 * and type strings. Every field has a plain getter and setter, and nothing checks which groups are
 * filled, so an object may carry any mix of them. Readers must treat any field as possibly null.
 * Data holds these objects in its OurPicks array, and @Keep keeps the declared names through code
 * shrinking.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class OurPicks {
    private String id;
    /**
     * categoryID and subCategory are strings, so any numeric comparison needs parsing and must
     * handle null.
     */
    private String categoryID;
    private String name;
    private String subCategory;
    private String imgUrl;
    private String address;
    /**
     * offerHightlight and offerHighlight are two independent fields with separate accessors.
     * Setting one leaves the other untouched, so code reading a highlight must know which one the
     * source fills, or check both.
     */
    private String offerHightlight;
    private String offerHighlight;
    private String brandHighlight;
    private String showName;
    private String showDate;
    private String offerType;
    /**
     * The four flags are primitive booleans that default to false when not set, so an entry
     * without them reads as not expired, not redeemed, not fully redeemed and not promoted. They
     * are stored independently, so isFullyRedeemed can be true while isRedeemed is false.
     */
    private boolean isExpired;
    private boolean isRedeemed;
    private boolean promoted;
    /**
     * Kept as a raw string, like showDate. No date parsing happens here, so its format is whatever
     * the source supplied.
     */
    private String validUpto;
    private boolean isFullyRedeemed;

    /**
     * subCategoryName and icon_subcategory sit beside subCategory, with nothing tying the three
     * together.
     */
    private String subCategoryName;
    private String icon_subcategory;
    private String title;
    private String offerName;
    private String subTitle;
    private String textIcon;
    private String brandName;
    private String highlightText;
    private String highlightStyle;

    /**
     * The hotel-prefixed fields are independent of name, address and title above; filling one
     * group neither sets nor clears another.
     */
    private String hotelName;
    private String hotelHighlight;
    private String hotelCountry;
    private String hotelCity;

    /**
     * Only destination city and country are held for flights; this class has no origin field.
     */
    private String flightToCity;
    private String flightToCountry;
    private String flightHighlight;

    /**
     * cuisines holds a list and cuisine holds a single string. They are separate fields, so
     * setting one neither derives nor updates the other.
     */
    private String[] cuisines;
    private String cuisine;
    private String feastType;
    private String categoryName;
    /**
     * type, travelCategory and categoryName are free strings; this class fixes no set of allowed
     * values.
     */
    private String type;
    private String travelCategory;
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public String getOfferHighlight() {
        return offerHighlight;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }

    public String getBrandHighlight() {
        return brandHighlight;
    }

    public void setBrandHighlight(String brandHighlight) {
        this.brandHighlight = brandHighlight;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }


    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    /**
     * Bean-style tools derive the property name expired from this getter, while the field itself
     * is named isExpired.
     */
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

    /**
     * Uses the get prefix for the promoted flag, unlike isExpired and isRedeemed.
     */
    public boolean getPromoted() {
        return promoted;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public String getValidUpto() {
        return validUpto;
    }

    public void setValidUpto(String validUpto) {
        this.validUpto = validUpto;
    }



    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getIcon_subcategory() {
        return icon_subcategory;
    }

    public void setIcon_subcategory(String icon_subcategory) {
        this.icon_subcategory = icon_subcategory;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public boolean isFullyRedeemed() {
        return isFullyRedeemed;
    }

    public void setFullyRedeemed(boolean fullyRedeemed) {
        isFullyRedeemed = fullyRedeemed;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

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

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getHotelHighlight() {
        return hotelHighlight;
    }

    public void setHotelHighlight(String hotelHighlight) {
        this.hotelHighlight = hotelHighlight;
    }

    public String getHotelCountry() {
        return hotelCountry;
    }

    public void setHotelCountry(String hotelCountry) {
        this.hotelCountry = hotelCountry;
    }

    public String getHotelCity() {
        return hotelCity;
    }

    public void setHotelCity(String hotelCity) {
        this.hotelCity = hotelCity;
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

    /**
     * Returns the stored array itself, not a copy, so changes made through it alter this object.
     */
    public String[] getCuisines() {
        return cuisines;
    }

    public void setCuisines(String[] cuisines) {
        this.cuisines = cuisines;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public String getFeastType() {
        return feastType;
    }

    public void setFeastType(String feastType) {
        this.feastType = feastType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTravelCategory() {
        return travelCategory;
    }

    public void setTravelCategory(String travelCategory) {
        this.travelCategory = travelCategory;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

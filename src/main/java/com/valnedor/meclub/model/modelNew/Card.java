/*
 * Holds one offer or listing card as a flat set of optional strings and flags. Each value has its
 * own getter and setter with nothing between them, except getPriority, which substitutes "0" for a
 * missing value. Several similar names are separate fields that never update each other:
 * offerHightlight and offerHighlight, textIcon and text_icon, and category, categoryID and
 * categoryName. A new Card starts with every string null and every boolean false, so callers must
 * handle null for anything that was not set. toString prints a subset of the fields for logging.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

import java.util.Arrays;

@Keep
public class Card{

    private String imgUrl;
    private String name;
    private String address;
    private String from;
    private String to;
    private String price;
    private String rating;
    /**
     * setCuisines stores the array reference and getCuisines returns that same reference, so
     * editing the returned array changes this Card. cuisine is a separate single string and is
     * never derived from the array.
     */
    private String[] cuisines;
    private String cuisine;
    private String validUpto;
    private String category;
    private String categoryID;
    private String categoryName;
    private String feastType;
    private String travelCategory;
    private String trackingUrl;

    /**
     * text_icon and textIcon are independent fields with separate accessors, getText_icon versus
     * getTextIcon, so setting one leaves the other null.
     */
    private String text_icon;
    private String iconSubcategory;
    private String subCategory;
    private String offerName;
    private String offerType;
    private String description;
    private String priority;
    private String brandName;
    private String brandHighlight;
    private String id;
    /**
     * This is the field behind getOfferHightlight and the one toString prints. The similarly
     * spelled offerHighlight declared further down is a different field behind getOfferHighlight.
     */
    private String offerHightlight;
    private String title;
    private String subTitle;
    private String textIcon;
    /**
     * As a primitive it reads false until set, and both isPromoted and getPromoted return it.
     */
    private boolean promoted;

    private String flightToCity;
    private String flightToCountry;
    private String flightHighlight;
    private String hotelCity;
    private String hotelCountry;
    private String hotelHighlight;
    private String hotelName;
    /**
     * These three flags default to false. Their setters drop the "is" prefix (setExpired,
     * setRedeemed, setFullyRedeemed) and assign the fields directly, and none of the three appears
     * in toString.
     */
    private boolean isExpired;
    private boolean isRedeemed;
    private boolean isFullyRedeemed;
    /**
     * This reads the offerHighlight field declared a few lines below, which Java allows because a
     * method body may refer to a field declared later in the class.
     */
    public String getOfferHighlight() {
        return offerHighlight;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }

    private String highlightText;
    private String showDate;
    private String showName;
    private String createdAt;
    /**
     * This field is independent of offerHightlight above, and toString does not print it.
     */
    private String offerHighlight;

    /**
     * Builds a one-line debug string over 25 fields, wrapping each string in single quotes, so an
     * unset value shows as 'null'. cuisines goes through Arrays.toString, so a null array prints
     * as null and {"Thai","Sushi"} prints as [Thai, Sushi]. priority is printed from the raw
     * field, not through getPriority, so it can show 'null' where the getter would give "0".
     * trackingUrl, category, textIcon, offerName, offerType, the brand, flight, hotel, highlight
     * and show fields, and the three state flags are left out.
     */
    @Override
    public String toString() {
        return "Card{" +
                "imgUrl='" + imgUrl + '\'' +
                ", iconSubcategory='" + iconSubcategory + '\'' +
                ", subCategory='" + subCategory + '\'' +
                ", address='" + address + '\'' +
                ", offerHightlight='" + offerHightlight + '\'' +
                ", name='" + name + '\'' +
                ", text_icon='" + text_icon + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", categoryID='" + categoryID + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", price='" + price + '\'' +
                ", rating='" + rating + '\'' +
                ", cuisine='" + cuisine + '\'' +
                ", cuisines=" + Arrays.toString(cuisines) +
                ", promoted=" + promoted +
                ", priority='" + priority + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", feastType='" + feastType + '\'' +
                ", travelCategory='" + travelCategory + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", description='" + description + '\'' +
                ", validUpto='" + validUpto + '\'' +
                '}';
    }

    public String getAddress ()
    {
        return address;
    }

    public void setAddress (String address)
    {
        this.address = address;
    }
    public String getIconSubcategory() {
        return iconSubcategory;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public String getText_icon() {
        return text_icon;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setIconSubcategory(String iconSubcategory) {
        this.iconSubcategory = iconSubcategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public void setText_icon(String text_icon) {
        this.text_icon = text_icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) { this.title = title; }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    /**
     * Writes categoryName under a differently named parameter, and leaves category and categoryID
     * unchanged.
     */
    public void setCategoryName(String categories_Name) {
        this.categoryName = categories_Name;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl ()
    {
        return imgUrl;
    }
    /**
     * category is kept apart from categoryID and categoryName, and none of the three is ever
     * filled from another.
     */
    public String getCategory(){
        return category;
    }

    public void setCategory(String category){
        this.category = category;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public String getFrom ()
    {
        return from;
    }

    public void setFrom (String from)
    {
        this.from = from;
    }

    public void setName (String name) {
        this.name = name;
    }

    public String getName (){
        return this.name;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getPrice ()
    {
        return price;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public String getRating ()
    {
        return rating;
    }

    public void setRating (String rating)
    {
        this.rating = rating;
    }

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

    public String getValidUpto() {
        return validUpto;
    }

    public void setValidUpto(String validUpto) {
        this.validUpto = validUpto;
    }

    public boolean isPromoted() {
        return promoted;
    }

    /**
     * Returns the same field as isPromoted, so the two accessors always agree.
     */
    public boolean getPromoted() {
        return promoted;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    // Falls back to "0" when no priority is set
    public String getPriority() {
        // Only null and the zero-length string take this branch. For example, null gives "0", ""
        // gives "0", "5" gives "5", and " " (a single space) is not empty and comes back
        // unchanged. Callers therefore never receive null from this getter, though they can still
        // receive text that is not a number.
        if (priority == null || priority.isEmpty()){
            return "0";
        }
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getFeastType() {
        return feastType;
    }

    public void setFeastType(String feastType) {
        this.feastType = feastType;
    }

    public String getTravelCategory() {
        return travelCategory;
    }

    public void setTravelCategory(String travelCategory) {
        this.travelCategory = travelCategory;
    }

    /**
     * trackingUrl can be reached only through these accessors, because toString leaves it out.
     */
    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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
     * highlightText and highlightStyle are separate strings, and neither is set from the other.
     */
    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    /**
     * Reads highlightStyle, which is declared after this accessor pair rather than with the other
     * fields; like every string here it stays null until set.
     */
    public String getHighlightStyle() {
        return highlightStyle;
    }

    public void setHighlightStyle(String highlightStyle) {
        this.highlightStyle = highlightStyle;
    }

    private String highlightStyle;

    /**
     * showDate and showName are plain strings with no parsing, and toString leaves both out.
     */
    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

}

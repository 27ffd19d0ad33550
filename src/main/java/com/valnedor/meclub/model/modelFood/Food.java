/*
 * Holds one food listing as a mutable bean: get/set pairs over string fields, several string
 * arrays, a promoted flag and one Location object. It has no logic beyond a shallow clone. Some
 * values exist in two forms, such as cuisine beside cuisines or createdAt beside created_at. Each
 * form has its own field, and no method keeps the two in step. @Keep stops the code shrinker from
 * stripping or renaming the class, so anything that reaches it by name keeps working.
 */
package com.valnedor.meclub.model.modelFood;

import androidx.annotation.Keep;

@Keep
public class Food implements Cloneable{
    /**
     * text_icon and textIcon, like offerHightlight here and offerHighlight below, are separate
     * fields with separate accessors. Setting one leaves the other unchanged, so the reader must
     * use whichever one was actually filled.
     */
    private String address, categoryID, subCategory, price, brandName, iconSubcategory, text_icon, textIcon, offerName, offerType, offerHightlight, feastType, brandHighlight;
    /**
     * The array forms ambiences and cuisines sit beside the single-string forms ambience and
     * cuisine. The arrays are stored and returned by reference, not copied.
     */
    private String name, title, cuisine, ambience, ambiences[], cuisines[], priority;
    /**
     * rating, spending and price are kept as text, and nothing here parses them into numbers. Any
     * numeric comparison or sorting has to convert them first.
     */
    private String rating, spending, spendings[];
    private String slug, imgUrl, id, locations[];
    /**
     * location holds an object, location_ a string and locations an array; the three are unrelated
     * fields with their own accessors.
     */
    private Location location;
    private String location_;

    private String offerHighlight;

    /**
     * Both timestamps stay plain strings; no date parsing or format check happens in this class.
     */
    private String createdAt, created_at;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Because promoted is a primitive, it reads false until set. Its getter is named getPromoted
     * rather than isPromoted.
     */
    private boolean promoted;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public boolean getPromoted() { return promoted; }

    public void setPromoted(boolean promoted) { this.promoted = promoted; }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getLocation_() {
        return location_;
    }

    public void setLocation_(String location_) {
        this.location_ = location_;
    }

    public String[] getLocations() {
        return locations;
    }

    public void setLocations(String[] locations) {
        this.locations = locations;
    }

    /**
     * super.clone() makes a shallow copy, so the string arrays and the Location object are shared
     * between copy and original. Changing an array element through one shows in the other, while
     * calling a setter on the copy replaces only the copy's reference. Since the class implements
     * Cloneable, Object.clone does not throw the declared CloneNotSupportedException here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public String getAmbience() {
        return ambience;
    }

    public void setAmbience(String ambience) {
        this.ambience = ambience;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getOfferHighlight() {
        return offerHighlight;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String[] getCuisines() {
        return cuisines;
    }

    public void setCuisines(String[] cuisines) {
        this.cuisines = cuisines;
    }

    public String[] getAmbiences() {
        return ambiences;
    }

    public void setAmbiences(String[] ambiences) {
        this.ambiences = ambiences;
    }

    public String getSpending() {
        return spending;
    }

    public void setSpending(String spending) {
        this.spending = spending;
    }

    public String[] getSpendings() {
        return spendings;
    }

    public void setSpendings(String[] spendings) {
        this.spendings = spendings;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getIconSubcategory() {
        return iconSubcategory;
    }

    public void setIconSubcategory(String iconSubcategory) {
        this.iconSubcategory = iconSubcategory;
    }

    public String getText_icon() {
        return text_icon;
    }

    public void setText_icon(String text_icon) {
        this.text_icon = text_icon;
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

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public String getFeastType() {
        return feastType;
    }

    public void setFeastType(String feastType) {
        this.feastType = feastType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrandHighlight() {
        return brandHighlight;
    }

    public void setBrandHighlight(String brandHighlight) {
        this.brandHighlight = brandHighlight;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    private String trackingUrl;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}

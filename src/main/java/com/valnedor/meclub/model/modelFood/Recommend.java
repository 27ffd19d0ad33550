/*
 * Holds one recommended listing as a mutable bean of get/set pairs, mostly strings plus a cuisines
 * array and a boxed promoted flag. It shares many field names with Food in the same package, but
 * it is a separate class with no conversion between the two. It adds cashback, categoryName and
 * description, and it lacks Food's clone, location, slug, priority and spending fields. @Keep
 * stops the code shrinker from stripping or renaming it.
 */
package com.valnedor.meclub.model.modelFood;

import androidx.annotation.Keep;

@Keep
public class Recommend {

    private String categoryID;
    private String subCategory;
    private String address;
    private String name;
    private String imgUrl;
    private String categoryName;
    /**
     * text_icon and textIcon are independent fields; writing one never updates the other, so
     * callers must read the one their data filled.
     */
    private String text_icon;
    private String textIcon;
    private String price;
    private String id;
    /**
     * cashback and price are stored as text, so any arithmetic on them needs parsing first.
     */
    private String cashback;
    private String rating;
    /**
     * The cuisines array sits beside the single cuisine string. The setter stores the caller's
     * array and the getter returns that same reference, so both sides share it.
     */
    private String cuisines[];
    private String title;
    private String brandHighlight;
    private String offerType;
    private String cuisine;
    private String brandName;
    /**
     * offerHightlight and offerHighlight, declared four lines apart, are two distinct fields with
     * their own accessors and no link between them.
     */
    private String offerHightlight;
    private String description;
    private String iconSubcategory;
    private String offerName;
    private String offerHighlight;
    /**
     * promoted is a boxed Boolean, so it stays null until set. Unboxing that null into a boolean,
     * for example in an if test, throws a NullPointerException.
     */
    private Boolean promoted;

    public Boolean getPromoted() {
        return promoted;
    }

    public void setPromoted(Boolean promoted) {
        this.promoted = promoted;
    }




    public String getTextIcon() {
        return textIcon;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }



    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText_icon() {
        return text_icon;
    }

    public void setText_icon(String text_icon) {
        this.text_icon = text_icon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCashback() {
        return cashback;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String[] getCuisines() {
        return cuisines;
    }

    public void setCuisines(String[] cuisines) {
        this.cuisines = cuisines;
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

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconSubcategory() {
        return iconSubcategory;
    }

    public void setIconSubcategory(String iconSubcategory) {
        this.iconSubcategory = iconSubcategory;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getOfferHighlight() {
        return offerHighlight;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }


}

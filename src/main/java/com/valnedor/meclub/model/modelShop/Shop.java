/*
 * Holds one shop or offer entry as a plain bag of properties, filled and read only through its
 * setters and getters. No method does any parsing, checking or derived logic. It has no
 * serialization annotations, so anything that maps it by reflection matches keys to the field
 * names exactly as written. Every String field starts null and `promoted` starts false until a
 * setter runs.
 */
package com.valnedor.meclub.model.modelShop;

import androidx.annotation.Keep;

/**
 * Tells the Android shrinker to keep this class and its members, so field and method names survive
 * for any lookup by reflection.
 */
@Keep
public class Shop {

    private String id;
    private String name;
    private String categoryName;
    /**
     * Held as text, so comparing two priorities compares characters: "10" sorts before "9" under
     * String ordering.
     */
    private String priority;
    private String imgUrl;
    private String location;
    private String brandHighlight;
    /**
     * Cashback, like price, is kept as a raw string; nothing here parses it into a number.
     */
    private String cashback;
    /**
     * `offerHightlight` and `offerHighlight` are separate fields with separate accessors; setting
     * one leaves the other unchanged.
     */
    private String offerHightlight;
    /**
     * `textIcon` and `text_icon` are likewise two independent fields, each with its own getter and
     * setter.
     */
    private String textIcon;
    private String brandName;
    private String title;
    private String categoryID;
    private String createdAt;
    private String description;
    private String slug;
    private String subCategory;
    private String text_icon;
    private String price;
    private String address;
    private String offerHighlight;
    private String offerName;
    private String offerType;
    /**
     * The only primitive field, so it can never be null; it reads false until `setPromoted` is
     * called.
     */
    private boolean promoted;

    public String getAddress() {
        return address;
    }

    public String getBrandHighlight() {
        return brandHighlight;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCashback() {
        return cashback;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getOfferHighlight() {
        return offerHighlight;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getPrice() {
        return price;
    }

    public String getPriority() {
        return priority;
    }

    /**
     * The boolean accessor is named `getPromoted` rather than `isPromoted`, and callers must use
     * that exact name.
     */
    public boolean getPromoted() {
        return promoted;
    }

    public String getSlug() {
        return slug;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public String getText_icon() {
        return text_icon;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBrandHighlight(String brandHighlight) {
        this.brandHighlight = brandHighlight;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public void setText_icon(String text_icon) {
        this.text_icon = text_icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

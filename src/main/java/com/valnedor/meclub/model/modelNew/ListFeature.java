/*
 * Holds one listing entry as nine string fields with plain accessors and a toString that prints
 * every field. Because all fields are strings, id and categoryID need parsing before they can be
 * used as numbers. Any field that is not set stays null.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class ListFeature {
    private String id;
    private String title;
    private String imgUrl;
    /**
     * icon_subcategory and offerHightlight keep these exact spellings, because a mapping by field
     * name looks for these names as keys.
     */
    private String icon_subcategory;
    private String offerHightlight;
    private String address;
    /**
     * categoryID and subCategory are separate from subCategoryName. Nothing links the identifier
     * fields to the name, so they can disagree.
     */
    private String categoryID;
    private String subCategoryName;
    private String subCategory;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getIcon_subcategory() {
        return icon_subcategory;
    }

    public void setIcon_subcategory(String icon_subcategory) {
        this.icon_subcategory = icon_subcategory;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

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

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    @Override
    public String toString() {
        // Prints all nine fields in an order that differs from their declaration; null values
        // appear as the text null.
        return "Class ListFeature [imgUrl = " + imgUrl + ", subCategory = " + subCategory + ", address = " + address + ", offerHightlight = " + offerHightlight + ", id = " + id + ", icon_subcategory = " + icon_subcategory + ", title = " + title + ", categoryID = " + categoryID + ", subCategoryName = " + subCategoryName + "]";
    }

}

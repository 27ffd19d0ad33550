package com.valnedor.meclub.model.modelHotels;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

/**
 * JSON model for a travel story entry. Fields after the accessors are declared at the end of the
 * class; declaration order has no effect on binding, which goes by the alias names.
 */
@Keep
public class TravelStory {

    /**
     * Only id is numeric and boxed, so it is null when the key is missing.
     */
    @JsonField
    @JsonKeyAlias("id")
    private Integer id;

    /**
     * subCategory and categoryID are strings here, while SimilarOffer reads the same keys as
     * Integer.
     */
    @JsonField
    @JsonKeyAlias("subCategory")
    private String subCategory;
    @JsonField
    @JsonKeyAlias("subCategoryName")
    private String subCategoryName;
    @JsonField
    @JsonKeyAlias("categoryID")
    private String categoryID;
    @JsonField
    @JsonKeyAlias("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    @JsonField
    @JsonKeyAlias("imgUrl")
    private String imgUrl;
    @JsonField
    @JsonKeyAlias("address")
    private String address;
    @JsonField
    @JsonKeyAlias("slug")
    private String slug;
    @JsonField
    @JsonKeyAlias("title")
    private String title;
    /**
     * Snake case alias, matching the key SimilarOffer reads for its text icon.
     */
    @JsonField
    @JsonKeyAlias("text_icon")
    private String textIcon;
    @JsonField
    @JsonKeyAlias("offerHightlight")
    private String offerHightlight;

}

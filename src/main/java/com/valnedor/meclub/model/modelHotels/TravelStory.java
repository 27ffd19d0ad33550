/*
 * Models one entry of the TravelStories list in Data: an id, category values, a name, an image
 * link, an address, a slug, a title, an icon text and a highlight. Gson fills the fields from
 * JSON, and the getters and setters only read and replace them.
 */
package com.valnedor.meclub.model.modelHotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class TravelStory {

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * subCategory and categoryID are Strings here, whereas SimilarOffer uses Integer. Gson's
     * String adapter reads a JSON number as its text, so both a quoted and an unquoted value bind.
     */
    @Expose
    @SerializedName("subCategory")
    private String subCategory;
    @Expose
    @SerializedName("subCategoryName")
    private String subCategoryName;
    @Expose
    @SerializedName("categoryID")
    private String categoryID;
    @Expose
    @SerializedName("name")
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

    /**
     * These fields are declared after the accessors. Gson finds fields by reflection regardless of
     * where they are declared, so moving them does not change binding.
     */
    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("slug")
    private String slug;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * The snake_case key text_icon is matched through the alias. Renaming the field alone leaves
     * binding unchanged, but editing the alias changes which key is read.
     */
    @Expose
    @SerializedName("text_icon")
    private String textIcon;
    @Expose
    @SerializedName("offerHightlight")
    private String offerHightlight;

}

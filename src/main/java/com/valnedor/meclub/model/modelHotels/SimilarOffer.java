/*
 * Describes one related offer as bound by Gson: id and category numbers, a from/to pair, display
 * texts, an image link and an address. Data binds its similarOffers list to the modelCommon
 * SimilarOffer instead, so instances of this same-named class are not created through that
 * binding. The class only holds state, with getters and setters and no other logic.
 */
package com.valnedor.meclub.model.modelHotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class SimilarOffer  {


    /**
     * The numeric fields are boxed Integers, so an absent key yields null rather than 0. Unboxing
     * such a value throws a NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("subCategory")
    private Integer subCategory;

    @Expose
    @SerializedName("subCategoryName")
    private String subCategoryName;

    @Expose
    @SerializedName("categoryID")
    private Integer categoryID;

    /**
     * from and to are plain strings. This class does no date parsing, range parsing or ordering
     * check on them.
     */
    @Expose
    @SerializedName("from")
    private String from;

    @Expose
    @SerializedName("to")
    private String to;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * light_text and text_icon are snake_case keys mapped onto camelCase fields. The aliases, not
     * the field names, decide which JSON key fills each field.
     */
    @Expose
    @SerializedName("light_text")
    private String lightText;

    /**
     * The alias keeps the spelling offerHightlight, so the JSON key must be spelled the same way
     * for this field to fill.
     */
    @Expose
    @SerializedName("offerHightlight")
    private String offerHightlight;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("text_icon")
    private String textIcon;

    public String getAddress() {
        return address;
    }

    public Integer getCategoryID() {
        return categoryID;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Integer getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLightText() {
        return lightText;
    }

    public String getName() {
        return name;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public Integer getSubCategory() {
        return subCategory;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLightText(String lightText) {
        this.lightText = lightText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public void setSubCategory(Integer subCategory) {
        this.subCategory = subCategory;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

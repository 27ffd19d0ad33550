/*
 * Holds one wish-list entry as Gson maps it from JSON. Each annotated field receives the value
 * found under its @SerializedName key, and the getters and setters read and write those fields
 * directly, with no checks or derived values. Gson builds instances through the implicit no-arg
 * constructor, so field initializers run. A key missing from the JSON therefore keeps the Java
 * default: null for object fields, false for the three flags, and -1 for the category id.
 */
package com.valnedor.meclub.modelWishList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class defines a wish item.
 */
public class Wish {

    @SerializedName("availableOffer")
    @Expose
    private String availableOffer;

    @SerializedName("text_icon")
    @Expose
    private String textIcon;

    /**
     * The -1 default survives only when the key is absent. An explicit JSON null is still written
     * into this Integer field, so code that compares against -1 must also handle null.
     */
    @SerializedName("categoryID")
    @Expose
    private Integer categoryID = -1;

    @SerializedName("categoryName")
    @Expose
    private String categoryName;


    /**
     * Receives the JSON "subTitle" key, not subTitles. The Java field name and the JSON key differ
     * here.
     */
    @SerializedName("subTitle")
    @Expose
    private String  subTitleInfo;

    private String subTitles;

    /**
     * Boxed, so the value is null when the key is absent. Unboxing it into an int in that case
     * throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imgUrl")
    @Expose
    private String imgUrl;

    @SerializedName("tags")
    @Expose
    private String tags;

    @SerializedName("feastType")
    @Expose
    private String feastType;

    @SerializedName("subCategory")
    @Expose
    private Integer subCategory;

    @SerializedName("offerHightlight")
    @Expose
    private String offerHightlight;

    @SerializedName("slug")
    @Expose
    private String slug;

    /**
     * Primitive flag, so it reads false both when the key is missing and when the JSON value is
     * null. Gson skips writing null into a primitive field.
     */
    @SerializedName("isFullyRedeemed")
    @Expose
    private boolean isFullyRedeemed;

    @SerializedName("isRedeemed")
    @Expose
    private boolean isRedeemed;

    @SerializedName("isExpired")
    @Expose
    private boolean isExpired;


    @SerializedName("highlightText")
    @Expose
    private String highlightText;

    @SerializedName("highlightStyle")
    @Expose
    private String highlightStyle;


    /**
     * Kept as the raw JSON string. No date parsing happens here, so callers must parse it
     * themselves.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public String getAvailableOffer() {
        return availableOffer;
    }

    public void setAvailableOffer(String availableOffer) {
        this.availableOffer = availableOffer;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns only what setSubTitles stored. It is independent of getSubTitleInfo, which reflects
     * the "subTitle" key.
     */
    public String getSubTitles() {
        return subTitles;
    }

    public void setSubTitles(String subTitles) {
        this.subTitles = subTitles;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getFeastType() {
        return feastType;
    }

    public void setFeastType(String feastType) {
        this.feastType = feastType;
    }

    public Integer getCategoryID() {
        return categoryID;
    }

    /**
     * Accepts null, which replaces the -1 default. getCategoryID then returns null, not -1.
     */
    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public Integer getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(Integer subCategory) {
        this.subCategory = subCategory;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getSubTitleInfo() {
        return subTitleInfo;
    }

    public void setSubTitleInfo(String subTitleInfo) {
        this.subTitleInfo = subTitleInfo;
    }

    /**
     * Bean-style boolean accessor for the isFullyRedeemed field. The matching setter drops the
     * "is" prefix but writes the same field.
     */
    public boolean isFullyRedeemed() {
        return isFullyRedeemed;
    }

    public void setFullyRedeemed(boolean fullyRedeemed) {
        isFullyRedeemed = fullyRedeemed;
    }

    public boolean isRedeemed() {
        return isRedeemed;
    }

    public void setRedeemed(boolean redeemed) {
        isRedeemed = redeemed;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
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
}

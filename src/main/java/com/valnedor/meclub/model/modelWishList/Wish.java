package com.valnedor.meclub.model.modelWishList;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

@Keep
public class Wish {
    @JsonField
    @JsonKeyAlias("categoryID")
    private Integer categoryID = -1;

    public Integer getCategoryID() {
        return categoryID;
    }

    @JsonField
    @JsonKeyAlias("subTitle")
    private String subTitleInfo;

    @JsonField
    @JsonKeyAlias("brandHighlight")
    private String brandHighlight;

    public String getBrandHighlight() {
        return brandHighlight;
    }

    public void setBrandHighlight(String brandHighlight) {
        this.brandHighlight = brandHighlight;
    }

    @JsonField
    @JsonKeyAlias("feastType")
    private String feastType;

    public String getFeastType() {
        return feastType;
    }

    public void setFeastType(String feastType) {
        this.feastType = feastType;
    }

    private String subTitles;

    public String getSubTitleInfo() {
        return subTitleInfo;
    }

    public void setSubTitleInfo(String subTitleInfo) {
        this.subTitleInfo = subTitleInfo;
    }

    public String getSubTitles() {
        return subTitles;
    }

    public void setSubTitles(String subTitles) {
        this.subTitles = subTitles;
    }

    @JsonField
    @JsonKeyAlias("id")
    private Integer id;

    @JsonField
    @JsonKeyAlias("slug")
    private String slug;

    @JsonField
    @JsonKeyAlias("title")
    private String title;

    @JsonField
    @JsonKeyAlias("tags")
    private String tags;

    @JsonField
    @JsonKeyAlias("name")
    private String name;

    @JsonField
    @JsonKeyAlias("offerName")
    private String offerName;
    @JsonField
    @JsonKeyAlias("imgUrl")
    private String imgUrl;


    @JsonField
    @JsonKeyAlias("categoryName")
    private String categoryName;

    @JsonField
    @JsonKeyAlias("text_icon")
    private String textIcon;

    @JsonField
    @JsonKeyAlias("highlightText")
    private String highlightText;

    @JsonField
    @JsonKeyAlias("availableOffer")
    private String availableOffer;

    @JsonField
    @JsonKeyAlias("offerHighlight")
    private String offerHighlight;

    @JsonField
    @JsonKeyAlias("offerHightlight")
    private String offerHightlight;

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    @JsonField
    @JsonKeyAlias("highlightStyle")
    private String highlightStyle;


    @JsonField
    @JsonKeyAlias("brandName")
    private String brandName;

    @JsonField
    @JsonKeyAlias("showDate")
    private String showDate;

    @JsonField
    @JsonKeyAlias("showName")
    private String showName;

    @JsonField
    @JsonKeyAlias("flightHighlight")
    private String flightHighlight;

    @JsonField
    @JsonKeyAlias("flightToCity")
    private String flightToCity;

    @JsonField
    @JsonKeyAlias("flightToCountry")
    private String flightToCountry;

    @JsonField
    @JsonKeyAlias("hotelHighlight")
    private String hotelHighlight;

    @JsonField
    @JsonKeyAlias("hotelName")
    private String hotelName;

    @JsonField
    @JsonKeyAlias("hotelCity")
    private String hotelCity;

    @JsonField
    @JsonKeyAlias("hotelCountry")
    private String hotelCountry;


    @JsonField
    @JsonKeyAlias("updated_at")
    private String updatedAt;

    @JsonField
    @JsonKeyAlias("offerType")
    private String offerType;

    /**
     * The boolean fields default to false when their key is missing. Their accessors drop the "is"
     * prefix from the setter names, for example setExpired.
     */
    @JsonField
    @JsonKeyAlias("isExpired")
    private boolean isExpired;


    @JsonField
    @JsonKeyAlias("isRedeemed")
    private boolean isRedeemed;

    @JsonField
    @JsonKeyAlias("isFullyRedeemed")
    private boolean isFullyRedeemed;

    @JsonField
    @JsonKeyAlias("subCategory")
    private Integer subCategory;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }


    public String getTextIcon() {
        return textIcon;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }



    public String getAvailableOffer() {
        return availableOffer;
    }

    public void setAvailableOffer(String availableOffer) {
        this.availableOffer = availableOffer;
    }



    public String getOfferHighlight() {
        return offerHighlight;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }

    public String getHighlightStyle() {
        return highlightStyle;
    }

    public void setHighlightStyle(String highlightStyle) {
        this.highlightStyle = highlightStyle;
    }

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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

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

    public boolean isFullyRedeemed() {
        return isFullyRedeemed;
    }

    public void setFullyRedeemed(boolean fullyRedeemed) {
        isFullyRedeemed = fullyRedeemed;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getFlightHighlight() {
        return flightHighlight;
    }

    public void setFlightHighlight(String flightHighlight) {
        this.flightHighlight = flightHighlight;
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

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public Integer getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(Integer subCategory) {
        this.subCategory = subCategory;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    @JsonField
    @JsonKeyAlias("textIcon")
    private String iconText;

}

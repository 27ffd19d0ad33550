/*
 * Gson-mapped data holder in which each annotated field binds through @SerializedName to one JSON
 * key. The keys cover ids, names, category, offer, brand, show, flight and hotel text, plus three
 * status flags. Every accessor reads or writes its field directly without validation. Several
 * fields hold near-identical keys separately (offerHighlight and offerHightlight, text_icon and
 * textIcon, and subTitle beside an unannotated subTitles), so a caller must use the getter that
 * matches the key the payload actually sent.
 */
package com.valnedor.meclub.model.modelWishList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class Wish {
    /**
     * Starts at -1. When the JSON lacks categoryID and Gson builds the object through the implicit
     * no-arg constructor, the getter therefore returns -1 rather than null.
     */
    @Expose
    @SerializedName("categoryID")
    private Integer categoryID = -1;

    public Integer getCategoryID() {
        return categoryID;
    }

    /**
     * Bound to the JSON key subTitle, not to its field name; getSubTitleInfo and setSubTitleInfo
     * are its accessors.
     */
    @Expose
    @SerializedName("subTitle")
    private String subTitleInfo;

    @Expose
    @SerializedName("brandHighlight")
    private String brandHighlight;

    public String getBrandHighlight() {
        return brandHighlight;
    }

    public void setBrandHighlight(String brandHighlight) {
        this.brandHighlight = brandHighlight;
    }

    @Expose
    @SerializedName("feastType")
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

    /**
     * Boxed Integer, so it is null when the key is absent; unboxing it into an int in that case
     * throws NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("slug")
    private String slug;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("tags")
    private String tags;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("offerName")
    private String offerName;
    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;


    @Expose
    @SerializedName("categoryName")
    private String categoryName;

    /**
     * Maps the snake_case key text_icon. The separate iconText field at the end of the class maps
     * textIcon, so the two fields never share a value.
     */
    @Expose
    @SerializedName("text_icon")
    private String textIcon;

    @Expose
    @SerializedName("highlightText")
    private String highlightText;

    @Expose
    @SerializedName("availableOffer")
    private String availableOffer;

    /**
     * This field and offerHightlight below read two different JSON keys and are stored
     * independently; a payload carrying only one of the keys leaves the other field null.
     */
    @Expose
    @SerializedName("offerHighlight")
    private String offerHighlight;

    @Expose
    @SerializedName("offerHightlight")
    private String offerHightlight;

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    @Expose
    @SerializedName("highlightStyle")
    private String highlightStyle;


    @Expose
    @SerializedName("brandName")
    private String brandName;

    @Expose
    @SerializedName("showDate")
    private String showDate;

    @Expose
    @SerializedName("showName")
    private String showName;

    @Expose
    @SerializedName("flightHighlight")
    private String flightHighlight;

    @Expose
    @SerializedName("flightToCity")
    private String flightToCity;

    @Expose
    @SerializedName("flightToCountry")
    private String flightToCountry;

    @Expose
    @SerializedName("hotelHighlight")
    private String hotelHighlight;

    @Expose
    @SerializedName("hotelName")
    private String hotelName;

    @Expose
    @SerializedName("hotelCity")
    private String hotelCity;

    @Expose
    @SerializedName("hotelCountry")
    private String hotelCountry;


    /**
     * The JSON key updated_at comes from the annotation, not the field name. Renaming the field
     * leaves the binding intact, but changing the annotation string moves it to another key.
     */
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("offerType")
    private String offerType;

    /**
     * All three status flags are primitive booleans, so each reads false when its key is absent
     * and can never be null.
     */
    @Expose
    @SerializedName("isExpired")
    private boolean isExpired;


    @Expose
    @SerializedName("isRedeemed")
    private boolean isRedeemed;

    @Expose
    @SerializedName("isFullyRedeemed")
    private boolean isFullyRedeemed;

    /**
     * Boxed like id, so it may be null; callers that unbox it must check for null first.
     */
    @Expose
    @SerializedName("subCategory")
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

    /**
     * Reads the isExpired field; the matching setter is setExpired, and the JSON key still comes
     * from the annotation.
     */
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

    /**
     * Accepts null, which replaces the -1 default; a check against -1 alone would then not catch
     * the unset case.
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

    /**
     * Returns the field declared at the bottom of the class, which is bound to the key textIcon;
     * getTextIcon returns the text_icon value instead.
     */
    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    /**
     * Declared after its accessors, which Java allows; its position has no effect on how Gson
     * binds it.
     */
    @Expose
    @SerializedName("textIcon")
    private String iconText;

}

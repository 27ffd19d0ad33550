/*
 * Holds one coupon or offer as sent by the server, in private fields behind getters and setters
 * that Gson bypasses by setting the fields directly. Several fields accept two JSON names, so the
 * same class can parse differently shaped payloads, such as brand-style or category-style lists.
 * The flags isRedeemed, isTicketOffer, isExpired and isFullyRedeemed carry the server's view of
 * the coupon's state; this class only stores them and never works them out itself.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one, and any change to the fields makes
 * serialized copies from before the change unreadable.
 */
@Keep
public class Coupon implements Serializable {

    @Expose
    @SerializedName("brandHighlight")
    private String brandHighlight;

    @Expose
    @SerializedName("brandName")
    private String brandName;


    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * An int count, separate from the isFullyRedeemed boolean below; an absent key leaves it at 0.
     */
    @Expose
    @SerializedName("fullRedeem")
    private int fullRedeem;

    @Expose
    @SerializedName("highlightStyle")
    private String highlightStyle;

    @Expose
    @SerializedName("highlightText")
    private String highlightText;

    @Expose
    @SerializedName("id")
    private Integer id;

    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;


    /**
     * Read only from "offerHighlight", while the spelling "offerHightlight" is routed into
     * offerText instead, so the two keys never collide.
     */
    @Expose
    @SerializedName("offerHighlight")
    private String offerHighlight;

    @Expose
    @SerializedName("offerName")
    private String offerName;

    /**
     * Filled from "offer_text" or, failing that, "offerHightlight", and written back as
     * "offer_text".
     */
    @Expose
    @SerializedName(alternate = {"offerHightlight"}, value = "offer_text")
    private String offerText;


    @Expose
    @SerializedName("offerType")
    private String offerType;

    /**
     * A primitive int, so an absent "priority" reads as 0 and sits level with any coupon sent with
     * priority 0.
     */
    @Expose
    @SerializedName("priority")
    private int priority;


    /**
     * Accepts "promoted" or "promote"; being primitive, an absent key leaves false.
     */
    @Expose
    @SerializedName(alternate = {"promote"}, value = "promoted")
    private boolean promoted;

    @Expose
    @SerializedName("showDate")
    private String showDate;

    @Expose
    @SerializedName("showName")
    private String showName;

    @Expose
    @SerializedName("slug")
    private String slug;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Takes "categoryName" as a fallback, so in category-style payloads the category label shows
     * up through getSubTitle.
     */
    @Expose
    @SerializedName(alternate = {"categoryName"}, value = "subTitle")
    private String subTitle;


    /**
     * Takes "brandDescription" as a fallback, so brand payloads put the brand's description here.
     */
    @Expose
    @SerializedName(alternate = {"brandDescription"}, value = "textIcon")
    private String textIcon;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("validUpto")
    private String validUpto;

    /**
     * All four status booleans are primitives, so an absent key reads as false, e.g. an expiry
     * flag the server never sent looks like "not expired".
     */
    @Expose
    @SerializedName("isRedeemed")
    private boolean isRedeemed;

    @Expose
    @SerializedName("isTicketOffer")
    private boolean isTicketOffer;

    @Expose
    @SerializedName("isExpired")
    private boolean isExpired;

    @Expose
    @SerializedName("isFullyRedeemed")
    private boolean isFullyRedeemed;

    public String getBrandHighlight() {
        return brandHighlight;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getFullRedeem() {
        return fullRedeem;
    }

    public String getHighlightStyle() {
        return highlightStyle;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public Integer getId() {
        return id;
    }


    public String getImgUrl() {
        return imgUrl;
    }

    public String getOfferHighlight() {
        return offerHighlight;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getOfferText() {
        return offerText;
    }

    public String getOfferType() {
        return offerType;
    }

    public int getPriority() {
        return priority;
    }

    public String getShowDate() {
        return showDate;
    }

    public String getShowName() {
        return showName;
    }

    public String getSlug() {
        return slug;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getValidUpto() {
        return validUpto;
    }

    /**
     * The getter drops the "is" field prefix and the setter takes a plain name, so bean-style
     * tools see a property "expired" rather than "isExpired".
     */
    public boolean isExpired() {
        return isExpired;
    }

    public boolean isFullyRedeemed() {
        return isFullyRedeemed;
    }

    public boolean isPromoted() {
        return promoted;
    }

    public boolean isRedeemed() {
        return isRedeemed;
    }

    public boolean isTicketOffer() {
        return isTicketOffer;
    }

    public void setBrandHighlight(String brandHighlight) {
        this.brandHighlight = brandHighlight;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Assigns without "this." because the parameter is named expired, so it does not shadow the
     * field isExpired.
     */
    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setFullRedeem(int fullRedeem) {
        this.fullRedeem = fullRedeem;
    }

    public void setFullyRedeemed(boolean fullyRedeemed) {
        isFullyRedeemed = fullyRedeemed;
    }

    public void setHighlightStyle(String highlightStyle) {
        this.highlightStyle = highlightStyle;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public void setRedeemed(boolean redeemed) {
        isRedeemed = redeemed;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public void setTicketOffer(boolean ticketOffer) {
        isTicketOffer = ticketOffer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidUpto(String validUpto) {
        this.validUpto = validUpto;
    }

    /**
     * Prints only id, imgUrl, title, offerText, subTitle and slug; flags, priority and brand
     * fields are left out of logs.
     */
    @Override
    public String toString() {
        return "Coupon{" +
                "id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", offerText='" + offerText + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", slug='" + slug + '\'' +
                '}';
    }
}

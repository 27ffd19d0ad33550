/*
 * Holds one coupon or ticket entry as plain fields, each with a getter and setter. Nothing is
 * computed, checked or defaulted beyond Java's own field defaults. Data keeps two arrays of this
 * type, Tickets and Coupons, so the same shape serves both lists. @Keep stops Android's code
 * shrinker from removing or renaming the class and its members, so any mapping that matches fields
 * by their declared names still finds them.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class Coupons {
    private String id;
    private String name;
    private String imgUrl;
    private String address;
    private String offerHighlight;
    private String brandHighlight;
    private String showName;
    private String showDate;
    /**
     * Both prices are held as text. Any comparison or discount calculation has to parse them
     * first, and must handle a null or non-numeric value.
     */
    private String original_price;
    private String discounted_price;
    private String offerType;
    /**
     * The three redemption and expiry flags are primitive booleans, so they default to false when
     * never set: not expired, not redeemed, not fully redeemed. Each flag is stored on its own and
     * nothing keeps them consistent, so isFullyRedeemed can be true while isRedeemed is false.
     */
    private boolean isExpired;
    private boolean isRedeemed;
    /**
     * Also defaults to false. Its getter uses the get prefix rather than is, so callers use
     * getPromoted().
     */
    private boolean promoted;
    /**
     * Kept as a raw string with no date parsing, like showDate, so its format is whatever was set.
     */
    private String validUpto;
    private String textIcon;
    private String title;
    private String offerName;
    private String brandName;
    private String subTitle;
    private boolean isFullyRedeemed;
    private String highlightText;
    private String highlightStyle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOfferHighlight() {
        return offerHighlight;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }

    public String getBrandHighlight() {
        return brandHighlight;
    }

    public void setBrandHighlight(String brandHighlight) {
        this.brandHighlight = brandHighlight;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowDate() {
        return showDate;
    }

    public void setShowDate(String showDate) {
        this.showDate = showDate;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public void setDiscounted_price(String discounted_price) {
        this.discounted_price = discounted_price;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    /**
     * Bean-style tools derive the property name expired from this getter, while the field itself
     * is named isExpired.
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

    public boolean getPromoted() {
        return promoted;
    }

    public void setPromoted(boolean promoted) {
        this.promoted = promoted;
    }

    public String getValidUpto() {
        return validUpto;
    }

    public void setValidUpto(String validUpto) {
        this.validUpto = validUpto;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isFullyRedeemed() {
        return isFullyRedeemed;
    }

    public void setFullyRedeemed(boolean fullyRedeemed) {
        isFullyRedeemed = fullyRedeemed;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    /**
     * No check ties highlightStyle to highlightText, so either can be set or left null without the
     * other.
     */
    public String getHighlightText()
    {
        return highlightText;
    }
    public void setHighlightText(String highlightText)
    {
        this.highlightText=highlightText;
    }
    public String getHighlightStyle()
    {
        return highlightStyle;
    }
    public void setHighlightStyle(String highlightStyle)
    {
        this.highlightStyle=highlightStyle;
    }
}

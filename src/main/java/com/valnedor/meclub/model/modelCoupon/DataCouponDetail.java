/*
 * Holds the full detail of one coupon or offer as Gson reads it from JSON. Each field binds to one
 * JSON key through @SerializedName, and a few also accept a second key through alternate. The
 * getters and setters only read and write the fields, with no checks or derived values. Nested
 * lists carry outlets and similar coupons as CouponOutlet and Coupon objects, so one JSON parse
 * fills the whole tree. Because the class is Serializable, the object graph can be written with
 * Java serialization, but that works only when every nested element's class is Serializable too.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class DataCouponDetail implements Serializable {
    @Expose
    @SerializedName("action")
    private String action;
    /**
     * Primitive booleans like this one stay false when the key is absent or null in the JSON, so
     * false cannot tell an explicit false from a missing flag.
     */
    @Expose
    @SerializedName("availableWishlist")
    private boolean availableWishlist;
    /**
     * Boxed, so a missing id stays null, and unboxing it into an int then throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("contact")
    private String contact;
    /**
     * Gson fills this from "name" or, if that key is not used, from "title". If a document carries
     * both keys, the one Gson reads last wins, and writing always emits "name".
     */
    @Expose
    @SerializedName(value = "name", alternate = "title")
    private String name;
    /**
     * Dates and times here (publishDate, validUpTo, showDate, expireTime) are kept as the raw JSON
     * strings; nothing in this class parses or compares them.
     */
    @Expose
    @SerializedName("publishDate")
    private String publishDate;
    /**
     * Read from "link" or "linkShare", with the same last-read-wins rule as name; writing uses
     * "link".
     */
    @Expose
    @SerializedName(value = "link", alternate = "linkShare")
    private String link;
    @Expose
    @SerializedName("isExpired")
    private boolean isExpired;
    @Expose
    @SerializedName("isFullyRedeemed")
    private boolean isFullyRedeemed;
    @Expose
    @SerializedName("subTitle")
    private String subTitle;
    @Expose
    @SerializedName("isTapToRedeem")
    private boolean isTapToRedeem;
    @Expose
    @SerializedName("isTicketOffer")
    private boolean isTicketOffer;
    /**
     * JSON key matching is case-sensitive, so only the capitalised "ToEnjoy" fills this; a
     * "toEnjoy" key leaves it null.
     */
    @Expose
    @SerializedName("ToEnjoy")
    private String toEnjoy;
    @Expose
    @SerializedName("limitAccount")
    private boolean limitAccount;
    /**
     * The key contains the ampersand literally, "Term&Conditions", and must match exactly.
     */
    @Expose
    @SerializedName("Term&Conditions")
    private String termConditions;
    /**
     * Takes "detail" or, in its place, "offerHightlight". That spelling differs from
     * "offerHighlight", which fills the separate offerHighlight field below, so the two keys never
     * land in the same field.
     */
    @Expose
    @SerializedName(value = "detail", alternate = "offerHightlight")
    private String detail;
    @Expose
    @SerializedName("validUpto")
    private String validUpTo;
    @Expose
    @SerializedName("voucherCode")
    private String voucherCode;
    @Expose
    @SerializedName("highlightText")
    private String highlightText;
    @Expose
    @SerializedName("highlightStyle")
    private String highlightStyle;
    @Expose
    @SerializedName("showDate")
    private String showDate;
    @Expose
    @SerializedName("showName")
    private String showName;
    @Expose
    @SerializedName("userHasCoupon")
    private boolean userHasCoupon;
    /**
     * Null when the key is absent, because Gson does not put an empty list here; code that
     * iterates it needs a null check.
     */
    @Expose
    @SerializedName("outlets")
    private List<CouponOutlet> outlets;
    @Expose
    @SerializedName("isRedeemed")
    private boolean isRedeemed;
    @Expose
    @SerializedName("isAlreadyRedeem")
    private boolean isAlreadyRedeem;
    /**
     * The key starts with a capital S, and the elements parse as Coupon, not as the SimilarCoupon
     * class in this package.
     */
    @Expose
    @SerializedName("SimilarCoupons")
    private List<Coupon> similarCoupons;
    @Expose
    @SerializedName("isOfferGeneric")
    private boolean isOfferGeneric;
    @Expose
    @SerializedName("location")
    private String location;
    /**
     * Maps the snake-case key "partner_code" to the camel-case field.
     */
    @Expose
    @SerializedName("partner_code")
    private String partnerCode;
    /**
     * A list of image URLs here, while SimilarCoupon and ListFeature hold a single imgUrl string.
     * If the JSON sends a bare string under this key, Gson throws, because it expects an array.
     */
    @Expose
    @SerializedName("imgUrl")
    private List<String> imgUrl = null;
    @Expose
    @SerializedName("ticketCode")
    private String ticketCode;
    @Expose
    @SerializedName("ticketQRCode")
    private String ticketQRCode;
    /**
     * Boxed like ticketQuantity: null when the key is absent, so check it before unboxing.
     */
    @Expose
    @SerializedName("ticketUserLimit")
    private Integer ticketUserLimit;
    @Expose
    @SerializedName("brandDescription")
    private String brandDescription;
    @Expose
    @SerializedName("brandHighlight")
    private String brandHighlight;
    @Expose
    @SerializedName("ticketStatus")
    private String ticketStatus;
    @Expose
    @SerializedName("isOfferUnique")
    private boolean isOfferUnique;
    @Expose
    @SerializedName("brandName")
    private String brandName;
    @Expose
    @SerializedName("ticketPairStyle")
    private boolean ticketPairStyle;
    @Expose
    @SerializedName("videoUrl")
    private List<String> videoUrl = null;
    @Expose
    @SerializedName("videoEmbedded")
    private List<String> videoEmbedded = null;
    @Expose
    @SerializedName("ticketQuantity")
    private Integer ticketQuantity;
    @Expose
    @SerializedName("ticketTrackingUrl")
    private String ticketTrackingUrl;
    /**
     * The key "descripton" must match exactly. Both the getDescripton/setDescripton pair and the
     * getDescription/setDescription pair at the end read and write this one field.
     */
    @Expose
    @SerializedName("descripton")
    private String descripton;
    @Expose
    @SerializedName("voucherType")
    private String voucherType;
    @Expose
    @SerializedName("expireTime")
    private String expireTime;
    /**
     * Filled only by the key "offerHighlight"; the similar key "offerHightlight" goes to detail
     * instead.
     */
    @Expose
    @SerializedName("offerHighlight")
    private String offerHighlight;
    @Expose
    @SerializedName("offerName")
    private String offerName;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Returns the same field as isAvailableWishlist(), so either name gives the same flag.
     */
    public boolean getAvailableWishlist() {
        return availableWishlist;
    }

    public boolean isAvailableWishlist() {
        return availableWishlist;
    }

    public void setAvailableWishlist(boolean availableWishlist) {
        this.availableWishlist = availableWishlist;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Returns the server's flag as parsed; it does not compare validUpTo or expireTime with the
     * current time.
     */
    public boolean isExpired() {
        return isExpired;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public boolean isFullyRedeemed() {
        return isFullyRedeemed;
    }

    public void setFullyRedeemed(boolean fullyRedeemed) {
        isFullyRedeemed = fullyRedeemed;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isTapToRedeem() {
        return isTapToRedeem;
    }

    public void setTapToRedeem(boolean tapToRedeem) {
        isTapToRedeem = tapToRedeem;
    }

    public boolean isTicketOffer() {
        return isTicketOffer;
    }

    public void setTicketOffer(boolean ticketOffer) {
        isTicketOffer = ticketOffer;
    }

    public String getToEnjoy() {
        return toEnjoy;
    }

    public void setToEnjoy(String toEnjoy) {
        this.toEnjoy = toEnjoy;
    }

    public boolean isLimitAccount() {
        return limitAccount;
    }

    public void setLimitAccount(boolean limitAccount) {
        this.limitAccount = limitAccount;
    }

    public String getTermConditions() {
        return termConditions;
    }

    public void setTermConditions(String termConditions) {
        this.termConditions = termConditions;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getValidUpTo() {
        return validUpTo;
    }

    public void setValidUpTo(String validUpTo) {
        this.validUpTo = validUpTo;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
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

    public boolean isUserHasCoupon() {
        return userHasCoupon;
    }

    public void setUserHasCoupon(boolean userHasCoupon) {
        this.userHasCoupon = userHasCoupon;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<CouponOutlet> getOutlets() {
        return outlets;
    }

    public void setOutlets(List<CouponOutlet> outlets) {
        this.outlets = outlets;
    }

    /**
     * Independent of isAlreadyRedeem and isFullyRedeemed: each mirrors its own JSON key, and
     * nothing here keeps them consistent.
     */
    public boolean isRedeemed() {
        return isRedeemed;
    }

    public void setRedeemed(boolean redeemed) {
        isRedeemed = redeemed;
    }

    public boolean isAlreadyRedeem() {
        return isAlreadyRedeem;
    }

    public void setAlreadyRedeem(boolean alreadyRedeem) {
        isAlreadyRedeem = alreadyRedeem;
    }

    /**
     * Returns the stored list, or null when "SimilarCoupons" was missing.
     */
    public List<Coupon> getSimilarCoupons() {
        return similarCoupons;
    }

    public void setSimilarCoupons(List<Coupon> similarCoupons) {
        this.similarCoupons = similarCoupons;
    }

    public boolean isOfferGeneric() {
        return isOfferGeneric;
    }

    public void setOfferGeneric(boolean offerGeneric) {
        isOfferGeneric = offerGeneric;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getTicketQRCode() {
        return ticketQRCode;
    }

    public void setTicketQRCode(String ticketQRCode) {
        this.ticketQRCode = ticketQRCode;
    }

    public Integer getTicketUserLimit() {
        return ticketUserLimit;
    }

    public void setTicketUserLimit(Integer ticketUserLimit) {
        this.ticketUserLimit = ticketUserLimit;
    }

    public String getBrandDescription() {
        return brandDescription;
    }

    public void setBrandDescription(String brandDescription) {
        this.brandDescription = brandDescription;
    }

    public String getBrandHighlight() {
        return brandHighlight;
    }

    public void setBrandHighlight(String brandHighlight) {
        this.brandHighlight = brandHighlight;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public boolean isOfferUnique() {
        return isOfferUnique;
    }

    public void setOfferUnique(boolean offerUnique) {
        isOfferUnique = offerUnique;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isTicketPairStyle() {
        return ticketPairStyle;
    }

    public void setTicketPairStyle(boolean ticketPairStyle) {
        this.ticketPairStyle = ticketPairStyle;
    }

    public List<String> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(List<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<String> getVideoEmbedded() {
        return videoEmbedded;
    }

    public void setVideoEmbedded(List<String> videoEmbedded) {
        this.videoEmbedded = videoEmbedded;
    }

    public Integer getTicketQuantity() {
        return ticketQuantity;
    }

    public void setTicketQuantity(Integer ticketQuantity) {
        this.ticketQuantity = ticketQuantity;
    }

    public String getTicketTrackingUrl() {
        return ticketTrackingUrl;
    }

    public void setTicketTrackingUrl(String ticketTrackingUrl) {
        this.ticketTrackingUrl = ticketTrackingUrl;
    }

    public String getDescripton() {
        return descripton;
    }

    public void setDescripton(String descripton) {
        this.descripton = descripton;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getOfferHighlight() {
        return offerHighlight;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    /**
     * Alias of getDescripton(): both return the descripton field, so a value set through either
     * setter is seen by both getters.
     */
    public String getDescription() {
        return descripton;
    }

    /**
     * Writes the same field as setDescripton(), so whichever of the two is called later wins.
     */
    public void setDescription(String desription) {
        this.descripton = desription;
    }
}

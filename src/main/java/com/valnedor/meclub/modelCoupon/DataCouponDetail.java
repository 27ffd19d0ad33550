/*
 * Full detail of one coupon as read from JSON: texts, images, outlets, similar coupons, and flags
 * for expiry, redemption and account limits. Gson fills the private fields by reflection from each
 * annotated key, callers read them through the getters, and the setters let code adjust a decoded
 * instance. Outlet and similar-coupon elements are typed with CouponOutlet and Coupon from the
 * model.modelCoupon package rather than with classes of this package.
 */
package com.valnedor.meclub.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import com.valnedor.meclub.model.modelCoupon.CouponOutlet;
import com.valnedor.meclub.model.modelCoupon.Coupon;

@Keep
public class DataCouponDetail implements Serializable {

    @Expose
    @SerializedName("availableWishlist")
    private boolean availableWishlist;

    @Expose
    @SerializedName("contact")
    private String contact;

    /**
     * Reads either detail or offerHightlight from JSON, while writing uses only detail; if both
     * keys arrive, the one Gson processes last wins.
     */
    @Expose
    @SerializedName(value = "detail", alternate = "offerHightlight")
    private String detail;

    /**
     * The key is spelled descripton, and the field keeps that spelling; getDescription and
     * getDescripton both return it.
     */
    @Expose
    @SerializedName("descripton")
    private String descripton;

    /**
     * expireTime and publishDate are kept as raw strings; no parsing or time zone handling happens
     * here.
     */
    @Expose
    @SerializedName("expireTime")
    private String expireTime;

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * Image URLs arrive as a list, and the field stays null when the key is absent.
     */
    @Expose
    @SerializedName("imgUrl")
    private List<String> imgUrl = null;

    /**
     * Accepts link or linkShare, the same way detail accepts two keys.
     */
    @Expose
    @SerializedName(value = "link", alternate = "linkShare")
    private String link;

    @Expose
    @SerializedName("location")
    private String location;

    /**
     * Accepts name or title; writing back always produces name.
     */
    @Expose
    @SerializedName(value = "name", alternate = "title")
    private String name;

    /**
     * Stays null when outlets is missing, so callers that iterate it must check for null first.
     */
    @Expose
    @SerializedName("outlets")
    private List<CouponOutlet> outlets;

    @Expose
    @SerializedName("partner_code")
    private String partnerCode;

    @Expose
    @SerializedName("publishDate")
    private String publishDate;

    /**
     * Elements are read as Coupon models, as in the model.modelCoupon twin.
     */
    @Expose
    @SerializedName("SimilarCoupons")
    private List<Coupon> similarCoupons;

    @Expose
    @SerializedName("subTitle")
    private String subTitle;

    @Expose
    @SerializedName("Term&Conditions")
    private String termConditions;

    /**
     * Every flag field below is a primitive boolean, so any flag that is missing or null in the
     * JSON reads as false; a response without isExpired is treated as not expired.
     */
    @Expose
    @SerializedName("isFullyRedeemed")
    private boolean isFullyRedeemed;

    @Expose
    @SerializedName("isExpired")
    private boolean isExpired;

    @Expose
    @SerializedName("isTapToRedeem")
    private boolean isTapToRedeem;

    @Expose
    @SerializedName("limitAccount")
    private boolean limitAccount;

    @Expose
    @SerializedName("voucherType")
    private String voucherType;

    @Expose
    @SerializedName("voucherCode")
    private String voucherCode;

    @Expose
    @SerializedName("action")
    private String action;

    @Expose
    @SerializedName("isOfferUnique")
    private boolean isOfferUnique;

    @Expose
    @SerializedName("isAlreadyRedeem")
    private boolean isAlreadyRedeem;

    @Expose
    @SerializedName("isOfferGeneric")
    private boolean isOfferGeneric;

    /**
     * The ToEnjoy and SimilarCoupons keys start with a capital letter, and Gson matches keys by
     * exact case.
     */
    @Expose
    @SerializedName("ToEnjoy")
    private String toEnjoy;

    @Expose
    @SerializedName("highlightStyle")
    private String highlightStyle;

    @Expose
    @SerializedName("isRedeemed")
    private boolean isRedeemed;

    @Expose
    @SerializedName("userHasCoupon")
    private boolean userHasCoupon;

    @Expose
    @SerializedName("highlightText")
    private String highlightText;

    public String getAction() {
        return action;
    }

    /**
     * getAvailableWishlist and isAvailableWishlist return the same field, so either naming style
     * reads it.
     */
    public boolean getAvailableWishlist() {
        return availableWishlist;
    }

    public String getContact() {
        return contact;
    }

    /**
     * Returns the same value as getDescripton, acting as an alias that reads the descripton field.
     */
    public String getDescription() {
        return descripton;
    }

    public String getDescripton() {
        return descripton;
    }

    public String getDetail() {
        return detail;
    }

    public String getExpireTime() {
        return expireTime;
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

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public List<CouponOutlet> getOutlets() {
        return outlets;
    }

    public String getPartnerCode() {
        return partnerCode;
    }

    public String getPublishDate() {
        return publishDate;
    }

    /**
     * Returns the list Gson built or the one last set, not a copy, so changing it changes this
     * object's state.
     */
    public List<Coupon> getSimilarCoupons() {
        return similarCoupons;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTermConditions() {
        return termConditions;
    }

    public String getToEnjoy() {
        return toEnjoy;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherType() {
        return voucherType;
    }

    /**
     * Boolean getters keep the is prefix of the JSON key, while the matching setters drop it; for
     * example, isExpired() pairs with setExpired(boolean).
     */
    public boolean isAlreadyRedeem() {
        return isAlreadyRedeem;
    }

    public boolean isAvailableWishlist() {
        return availableWishlist;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isFullyRedeemed() {
        return isFullyRedeemed;
    }

    public boolean isLimitAccount() {
        return limitAccount;
    }

    public boolean isOfferGeneric() {
        return isOfferGeneric;
    }

    public boolean isOfferUnique() {
        return isOfferUnique;
    }

    public boolean isRedeemed() {
        return isRedeemed;
    }

    public boolean isTapToRedeem() {
        return isTapToRedeem;
    }

    public boolean isUserHasCoupon() {
        return userHasCoupon;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Assigns without this. because the parameter name alreadyRedeem differs from the field name
     * isAlreadyRedeem.
     */
    public void setAlreadyRedeem(boolean alreadyRedeem) {
        isAlreadyRedeem = alreadyRedeem;
    }

    public void setAvailableWishlist(boolean availableWishlist) {
        this.availableWishlist = availableWishlist;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Writes the same field as setDescripton, so the last call to either one wins.
     */
    public void setDescription(String description) {
        this.descripton = description;
    }

    public void setDescripton(String descripton) {
        this.descripton = descripton;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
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

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLimitAccount(boolean limitAccount) {
        this.limitAccount = limitAccount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfferGeneric(boolean offerGeneric) {
        isOfferGeneric = offerGeneric;
    }

    public void setOfferUnique(boolean offerUnique) {
        isOfferUnique = offerUnique;
    }

    /**
     * Stores the given list as is; passing null makes getOutlets return null.
     */
    public void setOutlets(List<CouponOutlet> outlets) {
        this.outlets = outlets;
    }

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setRedeemed(boolean redeemed) {
        isRedeemed = redeemed;
    }

    public void setSimilarCoupons(List<Coupon> similarCoupons) {
        this.similarCoupons = similarCoupons;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTapToRedeem(boolean tapToRedeem) {
        isTapToRedeem = tapToRedeem;
    }

    public void setTermConditions(String termConditions) {
        this.termConditions = termConditions;
    }

    public void setToEnjoy(String toEnjoy) {
        this.toEnjoy = toEnjoy;
    }

    public void setUserHasCoupon(boolean userHasCoupon) {
        this.userHasCoupon = userHasCoupon;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }
}

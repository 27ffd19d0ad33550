/*
 * Models the full detail of one reward: media lists, text blocks, cost in pineapples, state flags
 * and identifiers, exposed through getters and setters that hold no logic. Four fields name their
 * JSON keys with @SerializedName. Under Gson's default naming, every other field's key is its own
 * name, spelling included, so renaming a field changes the JSON it reads.
 */
package com.valnedor.meclub.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class CnyRewardDetailResponse implements Serializable {

    /**
     * Package-private and initialized to null, so an absent key leaves it null. The same holds for
     * videoUrl and videoEmbedded.
     */
    List<String> imgUrl = null;
    private String highlightStyle;
    /**
     * Primitive, so an absent key reads as 0 rather than null, and an absent key looks the same as
     * an explicit 0.
     */
    private int pineapples;
    private String highlightText;
    /**
     * Boxed, unlike voucherId, so a missing id stays null and unboxing it would throw.
     */
    private Integer id;
    private String subTitle;
    /**
     * The JSON key contains an ampersand, so only this annotation can map it to a Java field.
     */
    @SerializedName("Term&Conditions")
    private String termAndCondition;
    private String offerHightlight;
    @SerializedName("ToEnjoy")
    private String toEnjoy;
    @SerializedName("videoUrl")
    List<String> videoUrl = null;
    /**
     * Gson reads fields, not accessors, so the JSON key is "isExpired" even though the accessors
     * are isExpired and setExpired. The other four flags follow the same pattern and default to
     * false when their keys are absent.
     */
    private boolean isExpired;
    private boolean isFullyRedeemed;
    private boolean isRedeemed;
    private boolean isTapToRedeem;
    private boolean isOfferGeneric;
    @SerializedName("videoEmbedded")
    List<String> videoEmbedded = null;
    /**
     * Maps from the key "descripton", spelled exactly so, and offerHightlight likewise.
     */
    private String descripton;
    private String contact;
    private String location;
    private String expireTime;
    /**
     * Package-private with no annotation, so its key is "title"; voucherId is a primitive int that
     * defaults to 0.
     */
    String title;
    int voucherId;
    private String name;

    public String getContact() {
        return contact;
    }

    public String getDescripton() {
        return descripton;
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

    /**
     * Returns the stored list, not a copy, so callers that change it change the model's own data.
     */
    public List<String> getImgUrl() {
        return imgUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public int getPineapples() {
        return pineapples;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTermAndCondition() {
        return termAndCondition;
    }

    public String getTitle() {
        return title;
    }

    public String getToEnjoy() {
        return toEnjoy;
    }

    public List<String> getVideoEmbedded() {
        return videoEmbedded;
    }

    public List<String> getVideoUrl() {
        return videoUrl;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public boolean isExpired() {
        return isExpired;
    }

    public boolean isFullyRedeemed() {
        return isFullyRedeemed;
    }

    public boolean isOfferGeneric() {
        return isOfferGeneric;
    }

    public boolean isRedeemed() {
        return isRedeemed;
    }

    public boolean isTapToRedeem() {
        return isTapToRedeem;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDescripton(String descripton) {
        this.descripton = descripton;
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

    /**
     * Stores the list reference passed in as is.
     */
    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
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

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public void setPineapples(int pineapples) {
        this.pineapples = pineapples;
    }

    public void setRedeemed(boolean redeemed) {
        isRedeemed = redeemed;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTapToRedeem(boolean tapToRedeem) {
        isTapToRedeem = tapToRedeem;
    }

    public void setTermAndCondition(String termAndCondition) {
        this.termAndCondition = termAndCondition;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToEnjoy(String toEnjoy) {
        this.toEnjoy = toEnjoy;
    }

    public void setVideoEmbedded(List<String> videoEmbedded) {
        this.videoEmbedded = videoEmbedded;
    }

    public void setVideoUrl(List<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }
}

/*
 * Models one reward as shown in a list: image, title, category, cost in pineapples, priority,
 * validity and status flags. These are held in package-private fields declared partly above and
 * partly below the accessors. The class uses no Gson annotations and does not implement
 * Serializable, so, unlike CnyRewardDetailResponse, it cannot be passed where a Serializable is
 * required.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

@Keep
public class CnyRewardResponse {
    String imgUrl;

    /**
     * Primitive, so it is false when never set, and the same holds for isFullyRedeemed, promoted
     * and isRedeemed.
     */
    boolean isExpired;

    /**
     * id and voucherId are separate ints, each 0 until set.
     */
    int id;

    public String getCategory() {
        return category;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public String getImgHighlight() {
        return imgHighlight;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOfferHighlight() {
        return offerHighlight;
    }

    public int getPineapples() {
        return pineapples;
    }

    public int getPriority() {
        return priority;
    }

    public String getTitle() {
        return title;
    }

    public String getValidUpTo() {
        return validUpTo;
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

    /**
     * Reads the field promoted, which, unlike the other flags, has no "is" in its name.
     */
    public boolean isPromoted() {
        return promoted;
    }

    public boolean isRedeemed() {
        return isRedeemed;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setExpired(boolean expired) {
        isExpired = expired;
    }

    public void setFullyRedeemed(boolean fullyRedeemed) {
        isFullyRedeemed = fullyRedeemed;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImgHighlight(String imgHighlight) {
        this.imgHighlight = imgHighlight;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOfferHighlight(String offerHighlight) {
        this.offerHighlight = offerHighlight;
    }

    public void setPineapples(int pineapples) {
        this.pineapples = pineapples;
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValidUpTo(String validUpTo) {
        this.validUpTo = validUpTo;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    /**
     * Declared after the methods; Java allows fields anywhere in the class body, so the accessors
     * above still compile against them.
     */
    String createdAt;
    String offerHighlight;
    int pineapples;
    String imgHighlight;
    /**
     * Held as an int, so 0 is both the unset value and a real priority.
     */
    int priority;
    String category;
    String validUpTo;
    boolean isFullyRedeemed;
    String title;
    boolean promoted;
    int voucherId;
    boolean isRedeemed;
}

/*
 * Holds a compact coupon summary as Gson reads it: id, title, subtitle, highlight text,
 * subcategory name, a text icon and one image URL, with plain accessors and no checks.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SimilarCoupon implements Serializable {
    /**
     * Boxed, so a missing id stays null.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * The key is spelled "offerHightlight", as in ListCategory and ListFeature; a key spelled
     * "offerHighlight" would leave this null.
     */
    @Expose
    @SerializedName("offerHightlight")
    private String offerHightlight;
    @Expose
    @SerializedName("subCategoryName")
    private String subCategoryName;
    @Expose
    @SerializedName("subTitle")
    private String subTitle;
    /**
     * Maps the snake-case key "text_icon" to textIcon.
     */
    @Expose
    @SerializedName("text_icon")
    private String textIcon;
    /**
     * A single string, unlike the imgUrl lists in DataCouponDetail and ListCategory.
     */
    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTextIcon() {
        return textIcon;
    }

    public void setTextIcon(String textIcon) {
        this.textIcon = textIcon;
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

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}

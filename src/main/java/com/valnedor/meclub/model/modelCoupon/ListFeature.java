/*
 * Holds one featured entry as Gson reads it: id, title, a single image URL, highlight text,
 * subcategory and category ids, an address and an icon. It shares ListCategory's keys but reads
 * subCategory and categoryID as Integer and imgUrl as one string.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ListFeature implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    /**
     * One URL string. A JSON array under "imgUrl" makes Gson throw, unlike ListCategory, which
     * expects the array.
     */
    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;
    @Expose
    @SerializedName("offerHightlight")
    private String offerHightlight;
    /**
     * Boxed Integer, null when absent. A quoted numeric value such as "5" still parses, while
     * non-numeric text makes Gson throw; the same holds for categoryID.
     */
    @Expose
    @SerializedName("subCategory")
    private Integer subCategory;
    @Expose
    @SerializedName("subCategoryName")
    private String subCategoryName;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("icon_subcategory")
    private String iconSubcategory;
    @Expose
    @SerializedName("categoryID")
    private Integer categoryID;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOfferHightlight() {
        return offerHightlight;
    }

    public void setOfferHightlight(String offerHightlight) {
        this.offerHightlight = offerHightlight;
    }

    public Integer getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(Integer subCategory) {
        this.subCategory = subCategory;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIconSubcategory() {
        return iconSubcategory;
    }

    public void setIconSubcategory(String iconSubcategory) {
        this.iconSubcategory = iconSubcategory;
    }

    /**
     * May return null, and unboxing it into an int then throws NullPointerException.
     */
    public Integer getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }
}

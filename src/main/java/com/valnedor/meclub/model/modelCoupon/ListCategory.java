/*
 * Holds one entry of a category listing as Gson reads it: id, title, highlight text, subcategory
 * data, address, an icon and image URLs. Its keys mostly match ListFeature's. Here, though,
 * subCategory and categoryID are strings and imgUrl is a list, so the same JSON cannot always feed
 * both classes.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ListCategory implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("offerHightlight")
    private String offerHightlight;
    /**
     * A String, so a JSON number such as 5 is accepted and kept as the text "5"; ListFeature reads
     * the same key into an Integer.
     */
    @Expose
    @SerializedName("subCategory")
    private String subCategory;
    @Expose
    @SerializedName("subCategoryName")
    private String subCategoryName;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("icon_subcategory")
    private String iconSubcategory;
    /**
     * String-typed like subCategory, so compare it as text, not as a number.
     */
    @Expose
    @SerializedName("categoryID")
    private String categoryID;
    /**
     * Expects a JSON array: a bare string under "imgUrl" makes Gson throw, and a missing key
     * leaves this null.
     */
    @Expose
    @SerializedName("imgUrl")
    private List<String> imgUrl = null;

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

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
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

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }
}

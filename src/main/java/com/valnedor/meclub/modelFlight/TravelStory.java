/*
 * Summarizes a travel story linked from a flight offer, read from the flight Data's
 * "TravelStories" list. It shares the category, title, highlight, image and icon keys with
 * SimilarOffer but has no from/to, name or promoted fields.
 */
package com.valnedor.meclub.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TravelStory implements Serializable {
    private final static long serialVersionUID = 2185850757585916628L;
    @Expose
    @SerializedName("address")
    public String address;
    @Expose
    @SerializedName("categoryID")
    public String categoryID;
    @Expose
    @SerializedName("subCategory")
    public String subCategory;
    @Expose
    @SerializedName("subCategoryName")
    public String subCategoryName;
    @Expose
    @SerializedName("title")
    public String title;
    /**
     * Boxed id, left null when the key is absent.
     */
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;
    @Expose
    @SerializedName("imgUrl")
    public String imgUrl;
    @Expose
    @SerializedName("icon_subcategory")
    public String iconSubcategory;

}

/*
 * Describes one entry of the flight Data's "TravelStories" list: an id, a title, a highlight,
 * category fields, an image, an address and a subcategory icon.
 */
package com.valnedor.meclub.model.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TravelStory implements Serializable
{

    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;
    /**
     * Boxed, so null when the key is absent; the categoryID beside it is a String, not a number.
     */
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("subCategory")
    public String subCategory;
    @Expose
    @SerializedName("categoryID")
    public String categoryID;
    @Expose
    @SerializedName("imgUrl")
    public String imgUrl;
    @Expose
    @SerializedName("address")
    public String address;
    /**
     * The snake_case key "icon_subcategory" maps to this camelCase field.
     */
    @Expose
    @SerializedName("icon_subcategory")
    public String iconSubcategory;
    @Expose
    @SerializedName("subCategoryName")
    public String subCategoryName;
    private static final long serialVersionUID = 2185850757585916628L;

}

/*
 * Carries one food listing as Gson reads it from JSON: an id, venue name and address, category and
 * subcategory labels, an image URL, and offer text. Every field is public and is set directly by
 * reflection, with no accessors in between.
 */
package com.valnedor.meclub.model.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FoodStory implements Serializable
{

    @Expose
    @SerializedName("address")
    public String address;
    @Expose
    @SerializedName("categoryID")
    public String categoryID;
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("imgUrl")
    public String imgUrl;
    @Expose
    @SerializedName("name")
    public String name;
    /**
     * The JSON key is spelled "offerHightlight", so a payload that sends "offerHighlight" instead
     * leaves this field null.
     */
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;
    @Expose
    @SerializedName("subCategory")
    public String subCategory;
    @Expose
    @SerializedName("subCategoryName")
    public String subCategoryName;
    /**
     * Read from the snake_case key "text_icon", unlike the camelCase keys around it.
     */
    @Expose
    @SerializedName("text_icon")
    public String textIcon;
    @Expose
    @SerializedName("title")
    public String title;
    private final static long serialVersionUID = -8115238097703835075L;

}

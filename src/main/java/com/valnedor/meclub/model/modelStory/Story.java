/*
 * Holds one story summary as public fields that Gson fills directly, with no accessors. The keys
 * are snake_case, and "author_name" is a plain string here.
 */
package com.valnedor.meclub.model.modelStory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Story implements Serializable {

    private final static long serialVersionUID = 8775066651746986994L;
    @Expose
    @SerializedName("id")
    public Integer id;
    /**
     * The JSON key "imgUrl" lands in a field named `imageUrl`.
     */
    @Expose
    @SerializedName("imgUrl")
    public String imageUrl;
    @Expose
    @SerializedName("category")
    public String category;
    @Expose
    @SerializedName("category_tags")
    public String categoryTags;
    @Expose
    @SerializedName("sub_category_tags")
    public String subCategoryTags;
    @Expose
    @SerializedName("freeform_tags")
    public String freeformTags;
    @Expose
    @SerializedName("bio_data")
    public String bioData;
    /**
     * Reads "updated_at" and "created_at", the snake_case forms; the camelCase keys used by the
     * detail class would not match here.
     */
    @Expose
    @SerializedName("updated_at")
    public String updatedAt;
    @Expose
    @SerializedName("created_at")
    public String createdAt;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("author_name")
    public String authorName;
}

/*
 * Serializable story record filled by Gson from snake-case JSON keys: id, image URL, title, bio
 * data, author, category fields and timestamps. Its public fields are read directly.
 */
package com.valnedor.meclub.modelStory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Story implements Serializable {
    private static final long serialVersionUID = 8775066651746986994L;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("imgUrl")
    @Expose
    public String imageUrl;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("bio_data")
    @Expose
    public String bioData;
    @SerializedName("category")
    @Expose
    public String category;
    /**
     * Category, category tags, freeform tags and sub-category tags each arrive as one string and
     * are not split here.
     */
    @SerializedName("category_tags")
    @Expose
    public String categoryTags;
    @SerializedName("freeform_tags")
    @Expose
    public String freeformTags;
    @SerializedName("sub_category_tags")
    @Expose
    public String subCategoryTags;
    @SerializedName("author_name")
    @Expose
    public String authorName;
    /**
     * Timestamps stay as raw strings and are not parsed in this class.
     */
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

}

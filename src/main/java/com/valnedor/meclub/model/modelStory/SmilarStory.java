/*
 * Gson fills each card of the list, and imageUrl takes the reply's "imgUrl" key. Serializable lets
 * a card travel in a Bundle or Intent extra.
 */
package com.valnedor.meclub.model.modelStory;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A story card of the story detail reply's "smilar_stories" list.
 */
@Keep
public class SmilarStory implements Serializable {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("imgUrl")
    private String imageUrl;
    @Expose
    @SerializedName("category")
    private String category;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCategory() {
        return category;
    }
}

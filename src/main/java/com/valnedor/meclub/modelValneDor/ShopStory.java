/*
 * Story tile in an offer's shop_stories list, holding an id, an image URL and a title, and usable
 * with both Gson and Java serialization.
 */
package com.valnedor.meclub.modelValneDor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShopStory implements Serializable {
    @SerializedName("id")
    @Expose
    public Integer id;

    /**
     * Accepts "imgUrl" or "imageUrl" on input and always writes "imgUrl".
     */
    @SerializedName(alternate = "imageUrl", value = "imgUrl")
    @Expose
    public String imageUrl;

    @SerializedName("title")
    @Expose
    public String title;

    private static final long serialVersionUID = 2532647826620606562L;
}

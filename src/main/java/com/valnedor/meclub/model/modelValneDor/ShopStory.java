/*
 * Represents one shop story entry: an id, an image URL that Gson accepts under "imgUrl" or
 * "imageUrl", and a title. It is Serializable with a fixed serialVersionUID.
 */
package com.valnedor.meclub.model.modelValneDor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShopStory implements Serializable {

    private final static long serialVersionUID = 2532647826620606562L;

    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName(alternate = "imageUrl", value = "imgUrl")
    public String imageUrl;
    @Expose
    @SerializedName("title")
    public String title;

}

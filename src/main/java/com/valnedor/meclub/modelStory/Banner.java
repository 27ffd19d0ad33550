/*
 * Serializable story banner that holds only an image URL, read from the JSON "imgUrl" key.
 */
package com.valnedor.meclub.modelStory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Banner implements Serializable {
    private static final long serialVersionUID = 2400722604039506271L;
    @SerializedName("imgUrl")
    @Expose
    public String imgUrl;

}

/*
 * Wraps a single image URL read from the JSON key "imgUrl".
 */
package com.valnedor.meclub.model.modelStory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Banner implements Serializable {

    /**
     * A fixed UID keeps serialized banners readable after compatible class changes.
     */
    private final static long serialVersionUID = 2400722604039506271L;
    @Expose
    @SerializedName("imgUrl")
    public String imgUrl;

}

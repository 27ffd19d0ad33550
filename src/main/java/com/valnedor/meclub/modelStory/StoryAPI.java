/*
 * Serializable top-level story response that exposes the nested Data object from the JSON "Data"
 * key as a public field.
 */
package com.valnedor.meclub.modelStory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import com.valnedor.meclub.model.modelStory.Data;

public class StoryAPI implements Serializable {
    private static final long serialVersionUID = -72482666082102575L;

    @SerializedName("Data")
    @Expose
    public Data data;

}

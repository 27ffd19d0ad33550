/*
 * Top-level wrapper whose only field reads the capitalised "Data" key; because Gson matches names
 * case-sensitively, a lowercase "data" key leaves it null.
 */
package com.valnedor.meclub.model.modelStory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class StoryAPI implements Serializable {
    private static final long serialVersionUID = -72482666082102575L;
    @Expose
    @SerializedName("Data")
    public Data data;
}

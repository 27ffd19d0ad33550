/*
 * Gson fills this envelope from the detail reply. Putting it in a Bundle as Serializable also
 * requires the story Data to be serializable.
 */
package com.valnedor.meclub.model.modelStory;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope of the story detail reply (story_detail_mobile/{id}); the story is under "Data".
 */
@Keep
public class StoryDetailAPI implements Serializable {
    @Expose
    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }
}

package com.valnedor.meclub.model.modelCashBack;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
/**
 * Class Name     : Story
 * Application    : MeClub Application
 * Description    : This class holds the Story array information
 * for deserialization & for implementing Serializable for persisting
 */
public class Story implements Serializable {
    @Expose
    @SerializedName("slug")
    public String slug;

    @Expose
    @SerializedName("body")
    public String body;

    @Expose
    @SerializedName("imgUrl")
    public String imgUrl;

    @Expose
    @SerializedName("category")
    public String category;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * The id is an Integer rather than an int, so a missing or null "id" stays null instead of
     * becoming 0.
     */
    @Expose
    @SerializedName("id")
    public Integer id;

    private final static long serialVersionUID = -3606723211598782146L;
}

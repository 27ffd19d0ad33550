/*
 * Wraps the single url string held by the feast Data's "menu" key; it is null if the key is
 * absent.
 */
package com.valnedor.meclub.model.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Menu implements Serializable {

    @Expose
    @SerializedName("url")
    public String url;

}

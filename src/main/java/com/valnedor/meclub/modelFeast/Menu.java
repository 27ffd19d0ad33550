/*
 * Wraps the single "url" key of a dining offer's menu; the dining Data reaches it through its menu
 * field.
 */
package com.valnedor.meclub.modelFeast;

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

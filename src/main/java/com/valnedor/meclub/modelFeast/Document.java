/*
 * Holds a named resource with a description, URL and format, each a plain string bound to its JSON
 * key. Nothing here checks the URL or the format, and a missing key leaves null.
 */
package com.valnedor.meclub.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Document implements Serializable {
    private final static long serialVersionUID = -612857140438020672L;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("url")
    public String url;
    @Expose
    @SerializedName("format")
    public String format;
}

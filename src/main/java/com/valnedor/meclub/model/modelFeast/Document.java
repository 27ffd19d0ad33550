/*
 * Describes one document by description, format, name and url, all plain strings that Gson copies
 * from matching keys without validation; a missing key leaves its field null.
 */
package com.valnedor.meclub.model.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Document implements Serializable
{

    @Expose
    @SerializedName("description")
    public String description;
    @Expose
    @SerializedName("format")
    public String format;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("url")
    public String url;
    private static final long serialVersionUID = -612857140438020672L;

}

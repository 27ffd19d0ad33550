package com.valnedor.meclub.model.modelFeast;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Describes a linked file by name, format and url; all values stay raw strings.
 */
@Keep
public class Document implements Serializable
{

    @JsonField
    @JsonKeyAlias("description")
    public String description;
    @JsonField
    @JsonKeyAlias("format")
    public String format;
    @JsonField
    @JsonKeyAlias("name")
    public String name;
    @JsonField
    @JsonKeyAlias("url")
    public String url;
    private static final long serialVersionUID = -612857140438020672L;

}

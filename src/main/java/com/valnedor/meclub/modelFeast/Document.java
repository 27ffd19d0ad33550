package com.valnedor.meclub.modelFeast;

import serialization.JsonField;
import serialization.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Describes a linked file by name, description, url and format; every field is an unvalidated
 * string straight from the payload.
 */
@Keep
public class Document implements Serializable {
    private final static long serialVersionUID = -612857140438020672L;
    @JsonField
    @JsonKeyAlias("name")
    public String name;
    @JsonField
    @JsonKeyAlias("description")
    public String description;
    @JsonField
    @JsonKeyAlias("url")
    public String url;
    @JsonField
    @JsonKeyAlias("format")
    public String format;
}

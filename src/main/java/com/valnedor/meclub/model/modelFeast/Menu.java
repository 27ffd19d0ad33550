package com.valnedor.meclub.model.modelFeast;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Holds just the url for the menu.
 */
@Keep
public class Menu implements Serializable {

    @JsonField
    @JsonKeyAlias("url")
    public String url;

}

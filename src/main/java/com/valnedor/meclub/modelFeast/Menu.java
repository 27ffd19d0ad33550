package com.valnedor.meclub.modelFeast;

import serialization.JsonField;
import serialization.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Has no serialVersionUID, so recompiling with a changed shape breaks reading previously
 * serialized instances.
 */
@Keep
public class Menu implements Serializable {
    @JsonField
    @JsonKeyAlias("url")
    public String url;

}

package com.valnedor.meclub.model;

import V6.JsonField;
import V6.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
class SubCategoryModel implements Serializable {

    @JsonField
    @JsonKeyAlias("id")
    public Integer id;

    @JsonField
    @JsonKeyAlias("sub_category_name")
    public String subCategoryName;
}

/*
 * Maps a sub-category's id and name from Gson keys.
 */
package com.valnedor.meclub.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Package-private, so only classes in this package, such as ShopResponseModel, can refer to it.
 */
@Keep
class SubCategoryModel implements Serializable {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("sub_category_name")
    public String subCategoryName;
}

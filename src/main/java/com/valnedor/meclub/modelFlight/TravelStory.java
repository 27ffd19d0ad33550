package com.valnedor.meclub.modelFlight;

import serialization.JsonField;
import serialization.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Same shape as SimilarOffer without its offer and route fields. The id field is boxed and stays
 * null when absent.
 */
@Keep
public class TravelStory implements Serializable {
    private final static long serialVersionUID = 2185850757585916628L;
    @JsonField
    @JsonKeyAlias("address")
    public String address;
    @JsonField
    @JsonKeyAlias("categoryID")
    public String categoryID;
    @JsonField
    @JsonKeyAlias("subCategory")
    public String subCategory;
    @JsonField
    @JsonKeyAlias("subCategoryName")
    public String subCategoryName;
    @JsonField
    @JsonKeyAlias("title")
    public String title;
    @JsonField
    @JsonKeyAlias("id")
    public Integer id;
    @JsonField
    @JsonKeyAlias("offerHightlight")
    public String offerHightlight;
    @JsonField
    @JsonKeyAlias("imgUrl")
    public String imgUrl;
    @JsonField
    @JsonKeyAlias("icon_subcategory")
    public String iconSubcategory;

}

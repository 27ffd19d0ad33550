package com.valnedor.meclub.modelFlight;

import serialization.JsonField;
import serialization.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A missing id stays null, while a missing promoted key gives false because that field is a
 * primitive.
 */
@Keep
public class SimilarOffer implements Serializable {
    private final static long serialVersionUID = 2029384386239696348L;
    @JsonField
    @JsonKeyAlias("address")
    public String address;
    @JsonField
    @JsonKeyAlias("id")
    public Integer id;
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
    @JsonKeyAlias("offerName")
    public String offerName;
    @JsonField
    @JsonKeyAlias("offerTitle")
    public String offerTitle;
    @JsonField
    @JsonKeyAlias("offerHightlight")
    public String offerHightlight;
    @JsonField
    @JsonKeyAlias("imgUrl")
    public String imgUrl;
    @JsonField
    @JsonKeyAlias("to")
    public String to;
    @JsonField
    @JsonKeyAlias("from")
    public String from;
    @JsonField
    @JsonKeyAlias("name")
    public String name;
    /**
     * The key uses snake_case even though the surrounding keys are camelCase.
     */
    @JsonField
    @JsonKeyAlias("icon_subcategory")
    public String iconSubcategory;
    @JsonField
    @JsonKeyAlias("travelCategory")
    public String travelCategory;
    @JsonField
    @JsonKeyAlias("promoted")
    public boolean promoted;

}

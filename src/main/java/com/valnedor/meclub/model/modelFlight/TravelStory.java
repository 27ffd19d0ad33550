package com.valnedor.meclub.model.modelFlight;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A travel story card linked from a flight offer, with category data for display.
 */
@Keep
public class TravelStory implements Serializable
{

    @JsonField
    @JsonKeyAlias("title")
    public String title;
    @JsonField
    @JsonKeyAlias("offerHightlight")
    public String offerHightlight;
    /**
     * Boxed Integer, so code reading it must check for null before unboxing.
     */
    @JsonField
    @JsonKeyAlias("id")
    public Integer id;
    @JsonField
    @JsonKeyAlias("subCategory")
    public String subCategory;
    @JsonField
    @JsonKeyAlias("categoryID")
    public String categoryID;
    @JsonField
    @JsonKeyAlias("imgUrl")
    public String imgUrl;
    @JsonField
    @JsonKeyAlias("address")
    public String address;
    @JsonField
    @JsonKeyAlias("icon_subcategory")
    public String iconSubcategory;
    @JsonField
    @JsonKeyAlias("subCategoryName")
    public String subCategoryName;
    private static final long serialVersionUID = 2185850757585916628L;

}

package com.valnedor.meclub.model.modelFlight;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A related flight offer card. It has many optional fields, and any may be null.
 */
@Keep
public class SimilarOffer implements Serializable
{

    @JsonField
    @JsonKeyAlias("offerTitle")
    public String offerTitle;
    @JsonField
    @JsonKeyAlias("imgUrl")
    public String imgUrl;
    @JsonField
    @JsonKeyAlias("title")
    public String title;
    @JsonField
    @JsonKeyAlias("flightToCountry")
    public String flightToCountry;
    @JsonField
    @JsonKeyAlias("subCategoryName")
    public String subCategoryName;
    @JsonField
    @JsonKeyAlias("travelCategory")
    public String travelCategory;
    @JsonField
    @JsonKeyAlias("name")
    public String name;
    @JsonField
    @JsonKeyAlias("flightToCity")
    public String flightToCity;
    @JsonField
    @JsonKeyAlias("from")
    public String from;
    @JsonField
    @JsonKeyAlias("offerHightlight")
    public String offerHightlight;
    @JsonField
    @JsonKeyAlias("flightHighlight")
    public String flightHighlight;
    /**
     * Boxed, so a missing id stays null rather than 0.
     */
    @JsonField
    @JsonKeyAlias("id")
    public Integer id;
    /**
     * A primitive, so an absent key reads as false.
     */
    @JsonField
    @JsonKeyAlias("promoted")
    public boolean promoted;
    @JsonField
    @JsonKeyAlias("subCategory")
    public String subCategory;
    @JsonField
    @JsonKeyAlias("categoryID")
    public String categoryID;
    @JsonField
    @JsonKeyAlias("address")
    public String address;
    @JsonField
    @JsonKeyAlias("to")
    public String to;
    /**
     * A snake_case key, unlike the other keys in this class.
     */
    @JsonField
    @JsonKeyAlias("icon_subcategory")
    public String iconSubcategory;
    @JsonField
    @JsonKeyAlias("offerName")
    public String offerName;
    private static final long serialVersionUID = 2029384386239696348L;

}

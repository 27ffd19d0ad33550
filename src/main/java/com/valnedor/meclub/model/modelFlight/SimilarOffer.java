/*
 * Describes one related offer in the flight Data's "SimilarOffers" list, carrying ids, titles,
 * category fields, an address and destination strings. The flight Data resolves SimilarOffer to
 * this class, while the feast Data imports a different one from modelCommon, so changes here do
 * not affect feast parsing.
 */
package com.valnedor.meclub.model.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SimilarOffer implements Serializable
{

    @Expose
    @SerializedName("offerTitle")
    public String offerTitle;
    @Expose
    @SerializedName("imgUrl")
    public String imgUrl;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("flightToCountry")
    public String flightToCountry;
    @Expose
    @SerializedName("subCategoryName")
    public String subCategoryName;
    @Expose
    @SerializedName("travelCategory")
    public String travelCategory;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("flightToCity")
    public String flightToCity;
    @Expose
    @SerializedName("from")
    public String from;
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;
    @Expose
    @SerializedName("flightHighlight")
    public String flightHighlight;
    /**
     * A boxed Integer that is null when absent, while categoryID arrives as a String.
     */
    @Expose
    @SerializedName("id")
    public Integer id;
    /**
     * A primitive boolean, so a missing or null key reads as false rather than null.
     */
    @Expose
    @SerializedName("promoted")
    public boolean promoted;
    @Expose
    @SerializedName("subCategory")
    public String subCategory;
    @Expose
    @SerializedName("categoryID")
    public String categoryID;
    @Expose
    @SerializedName("address")
    public String address;
    @Expose
    @SerializedName("to")
    public String to;
    @Expose
    @SerializedName("icon_subcategory")
    public String iconSubcategory;
    @Expose
    @SerializedName("offerName")
    public String offerName;
    private static final long serialVersionUID = 2029384386239696348L;

}

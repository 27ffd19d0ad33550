/*
 * Summarizes a related offer listed alongside a flight offer; the flight Data holds these under
 * "SimilarOffers". Its fields cover identity, category, titles, highlight, image, icon and from/to
 * text, all kept as given.
 */
package com.valnedor.meclub.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SimilarOffer implements Serializable {
    private final static long serialVersionUID = 2029384386239696348L;
    @Expose
    @SerializedName("address")
    public String address;
    /**
     * A boxed Integer that is null when the key is missing, so check it or compare with equals
     * rather than unboxing.
     */
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("categoryID")
    public String categoryID;
    @Expose
    @SerializedName("subCategory")
    public String subCategory;
    @Expose
    @SerializedName("subCategoryName")
    public String subCategoryName;
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("offerName")
    public String offerName;
    @Expose
    @SerializedName("offerTitle")
    public String offerTitle;
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;
    @Expose
    @SerializedName("imgUrl")
    public String imgUrl;
    @Expose
    @SerializedName("to")
    public String to;
    @Expose
    @SerializedName("from")
    public String from;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("icon_subcategory")
    public String iconSubcategory;
    @Expose
    @SerializedName("travelCategory")
    public String travelCategory;
    /**
     * Primitive boolean, so a missing "promoted" key reads as false.
     */
    @Expose
    @SerializedName("promoted")
    public boolean promoted;

}

/*
 * Gson model of a related offer: ids, category and subcategory data, names and titles, image and
 * tracking URLs, a validity range, descriptive texts and a promoted flag. Every field is public
 * and mutable and is read from the JSON key named in its annotation. The explicit no-argument
 * constructor gives Gson a constructor to call, so field defaults apply before values are set.
 */
package com.valnedor.meclub.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SimilarOffer implements Serializable {

    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("imgUrl")
    public String imgUrl;
    @Expose
    @SerializedName("trackingUrl")
    public String trackingUrl;
    @Expose
    @SerializedName("subCategory")
    public String subCategory;
    @Expose
    @SerializedName("subCategoryID")
    public String subCategoryID;
    /**
     * Primitive boolean, unlike the boxed id, so a missing or null promoted key reads as false.
     */
    @Expose
    @SerializedName("promoted")
    public boolean promoted;
    @Expose
    @SerializedName("categoryID")
    public String categoryID;
    @Expose
    @SerializedName("title")
    public String title;
    /**
     * from and to are kept as raw strings, and nothing here parses them, so their format is
     * whatever the JSON carries.
     */
    @Expose
    @SerializedName("from")
    public String from;
    @Expose
    @SerializedName("to")
    public String to;
    @Expose
    @SerializedName("address")
    public String address;
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("offerName")
    public String offerName;
    @Expose
    @SerializedName("offerTitle")
    public String offerTitle;
    @Expose
    @SerializedName("icon_subcategory")
    public String iconSubcategory;
    @Expose
    @SerializedName("subCategoryName")
    public String subCategoryName;
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;
    @Expose
    @SerializedName("text_icon")
    public String textIcon;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("validUpto")
    public String validUpto;

    @Expose
    @SerializedName("type")
    public String type;

    @Expose
    @SerializedName("light_text")
    public String lightText;

    public SimilarOffer() {

    }

    @Override
    public String toString() {
        // Only the fields from id through textIcon are printed; promoted, description, validUpto,
        // type and lightText do not appear in the output, so a logged instance does not show them.
        return "SimilarOffer{" +
                "id=" + id +
                ", imgUrl='" + imgUrl + '\'' +
                ", trackingUrl='" + trackingUrl + '\'' +
                ", subCategory='" + subCategory + '\'' +
                ", subCategoryID='" + subCategoryID + '\'' +
                ", categoryID='" + categoryID + '\'' +
                ", title='" + title + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", offerName='" + offerName + '\'' +
                ", offerTitle='" + offerTitle + '\'' +
                ", iconSubcategory='" + iconSubcategory + '\'' +
                ", subCategoryName='" + subCategoryName + '\'' +
                ", offerHightlight='" + offerHightlight + '\'' +
                ", textIcon='" + textIcon + '\'' +
                '}';
    }
}

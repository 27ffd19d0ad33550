/*
 * Holds one related offer card whose payload mixes fields for several offer kinds: generic offers,
 * shows, flights, hotels and brands. Gson fills whichever keys arrive and leaves the rest null, or
 * false for promoted. No field is read or checked here; the class only carries the data to
 * whatever displays it.
 */
package com.valnedor.meclub.model.modelCommon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field makes older serialized copies unreadable.
 */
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

    @Expose
    @SerializedName("categoryID")
    public String categoryID;

    @Expose
    @SerializedName("title")
    public String title;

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

    /**
     * Read from the snake_case key "icon_subcategory".
     */
    @Expose
    @SerializedName("icon_subcategory")
    public String iconSubcategory;

    @Expose
    @SerializedName("subCategoryName")
    public String subCategoryName;

    /**
     * Both spellings are mapped to separate fields: "offerHightlight" lands here and
     * "offerHighlight" lands in offerHighlight further down, so a reader has to check both.
     */
    @Expose
    @SerializedName("offerHightlight")
    public String offerHightlight;

    /**
     * The naming is crossed: the JSON key "text_icon" fills this field named textIcon, while the
     * key "textIcon" fills iconText below.
     */
    @Expose
    @SerializedName("text_icon")
    public String textIcon;

    @Expose
    @SerializedName("textIcon")
    public String iconText;

    /**
     * A primitive, so an absent key leaves false, with no way to tell missing from explicitly
     * false.
     */
    @Expose
    @SerializedName("promoted")
    public boolean promoted;

    @Expose
    @SerializedName("light_text")
    public String lightText;

    @Expose
    @SerializedName("showDate")
    public String showDate;

    @Expose
    @SerializedName("showName")
    public String showName;


    @Expose
    @SerializedName("flightToCity")
    public String flightToCity;

    @Expose
    @SerializedName("flightToCountry")
    public String flightToCountry;

    @Expose
    @SerializedName("flightHighlight")
    public String flightHighlight;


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
    @SerializedName("offerHighlight")
    public String offerHighlight;

    @Expose
    @SerializedName("brandName")
    public String brandName;

    @Expose
    @SerializedName("brandHighlight")
    public String brandHighlight;

    @Expose
    @SerializedName("offerType")
    public String offerType;

    @Expose
    @SerializedName("hotelName")
    public String hotelName;

    @Expose
    @SerializedName("hotelCity")
    public String hotelCity;

    @Expose
    @SerializedName("hotelCountry")
    public String hotelCountry;

    @Expose
    @SerializedName("hotelHighlight")
    public String hotelHighlight;

    /**
     * Prints only the fields up to textIcon; the show, flight, hotel and brand fields, iconText
     * and promoted never appear, so a log line can look empty for those offer kinds.
     */
    @Override
    public String toString() {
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

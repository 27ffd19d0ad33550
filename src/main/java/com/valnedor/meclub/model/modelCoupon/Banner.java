/*
 * Holds a coupon-screen banner's header, subheader and image URL in private fields behind plain
 * getters and setters, which Gson fills by reflection. The setters let code change or build a
 * banner by hand after parsing.
 */
package com.valnedor.meclub.model.modelCoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

/**
 * Unlike the other models around it, this class does not implement Serializable, so Java
 * serialization cannot write it, whether alone or as a field of a serializable object.
 */
@Keep
public class Banner{

    @Expose
    @SerializedName("header")
    private String header;

    /**
     * Reads either "subheader" or "subHeader", and writes "subheader" when serialized.
     */
    @Expose
    @SerializedName(alternate = {"subHeader"}, value = "subheader")
    private String subheader;

    @Expose
    @SerializedName("imgUrl")
    private String imgUrl;

    public String getHeader() {
        return header;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSubheader() {
        return subheader;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSubheader(String subheader) {
        this.subheader = subheader;
    }

    @Override
    public String toString() {
        return "Banner{" +
                "header='" + header + '\'' +
                ", subheader='" + subheader + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}

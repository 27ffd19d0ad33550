/*
 * Gson binds this banner by raw field names, since none carry @SerializedName. The snake_case
 * names must therefore equal the JSON keys exactly. Text fields go through accessors, while the
 * three HeaderLink targets are public fields.
 */
package com.valnedor.meclub.modelNew;

import androidx.annotation.Keep;

@Keep
public class Banner {
    private String imgUrl;
    private String detailed_page_url;
    private String offer_title;
    private String type;
    private String offer_name;
    /**
     * The three link targets have no getters or setters and are read directly. toString leaves
     * them out.
     */
    public HeaderLink header_link;
    public HeaderLink sub_header_link;
    public HeaderLink image_link;

    public String getDetailed_page_url() {
        return detailed_page_url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOffer_name() {
        return offer_name;
    }

    public String getOffer_title() {
        return offer_title;
    }

    public String getType() {
        return type;
    }

    public void setDetailed_page_url(String detailed_page_url) {
        this.detailed_page_url = detailed_page_url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOffer_name(String offer_name) {
        this.offer_name = offer_name;
    }

    public void setOffer_title(String offer_title) {
        this.offer_title = offer_title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Class Banner [imgUrl = " + imgUrl + ", detailed_page_url = " + detailed_page_url + ", offer_title = " + offer_title + ", type = " + type + ", offer_name = " + offer_name + "]";
    }
}

/*
 * Holds one banner as five private strings behind plain getters and setters, plus three public
 * HeaderLink fields that callers read and write directly. toString prints only the five strings.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class Banner{

    private String imgUrl;
    private String detailed_page_url;
    private String offer_name;
    private String offer_title;
    private String type;
    /**
     * These three fields have no accessors and do not appear in toString, unlike the private
     * strings above.
     */
    public HeaderLink header_link;

    public HeaderLink image_link;

    public HeaderLink sub_header_link;

    public String getImgUrl ()
    {
        return imgUrl;
    }

    public void setImgUrl (String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getDetailed_page_url ()
    {
        return detailed_page_url;
    }

    public void setDetailed_page_url (String detailed_page_url)
    {
        this.detailed_page_url = detailed_page_url;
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
    public String toString()
    {
        return "Class Banner [imgUrl = "+imgUrl+", detailed_page_url = "+detailed_page_url + ", offer_title = " + offer_title + ", type = " + type + ", offer_name = " + offer_name + "]";
    }
}

/*
 * Describes one popup campaign: an identifier, a name, a type, an image, a detail page string, an
 * impression limit and a public HeaderLink field. It has plain accessors only, and no field is
 * checked or defaulted.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class Popup {
    /**
     * campaignId and limitImpressions are boxed Integers, so they stay null when unset. Unboxing a
     * null one into an int, for example to compare it with a shown count, throws
     * NullPointerException, so check for null first.
     */
    private Integer campaignId;
    private String campaignName;
    private String type;
    private String imgUrl;
    private String detailed_page_url;
    private Integer limitImpressions;

    public Integer getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Integer campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDetailed_page_url() {
        return detailed_page_url;
    }

    public void setDetailed_page_url(String detailed_page_url) {
        this.detailed_page_url = detailed_page_url;
    }

    public Integer getLimitImpressions() {
        return limitImpressions;
    }

    public void setLimitImpressions(Integer limitImpressions) {
        this.limitImpressions = limitImpressions;
    }

    public HeaderLink image_link;
}

/*
 * Read-only model of a show's texts and a list of other shows; the getters give camel-case names
 * over the snake_case fields.
 */
package com.valnedor.meclub.model.modelSendALove;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of a send-a-love show: the radio station, its air time and days, terms and the other shows.
 */
@Keep
public class DataSendAloveDetails {
    private String imgUrl;
    private String title;
    private String radio_fm;
    private String free_text;
    /**
     * start_time and end_time are kept as strings; nothing here parses them into times.
     */
    private String start_time;
    private String end_time;
    /**
     * Read through getDOW and kept as one string.
     */
    private String dow;
    private String terms_conditions;
    private String publish_date;
    /**
     * Starts as an empty list, so an object whose other_show is never set returns an empty list
     * from getOtherShow rather than null.
     */
    private List<ItemSendALove> other_show = new ArrayList<>();

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getRadioFm() {
        return radio_fm;
    }

    public String getFreeText() {
        return free_text;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getDOW() {
        return dow;
    }

    public String getTermsConditions() {
        return terms_conditions;
    }

    public String getPublishDate() {
        return publish_date;
    }

    public List<ItemSendALove> getOtherShow() {
        return other_show;
    }
}

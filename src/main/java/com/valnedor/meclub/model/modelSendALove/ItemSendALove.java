/*
 * Gson fills this read-only show record by field name, because no field carries @SerializedName.
 * The snake-case fields must therefore match the reply's keys exactly, and @Keep stops shrinking
 * from renaming them.
 */
package com.valnedor.meclub.model.modelSendALove;

import androidx.annotation.Keep;

/**
 * One send-a-love show (listing_send_a_love items, send_a_love_mobile other_show).
 */
@Keep
public class ItemSendALove {
    private int id;
    private String title;
    private String radio_fm;
    /**
     * The start and end times stay as the reply's raw text; nothing here parses them.
     */
    private String start_time;
    private String end_time;
    private String type;
    private String free_text;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRadioFm() {
        return radio_fm;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public String getType() {
        return type;
    }

    public String getFreeText() {
        return free_text;
    }

    public String getImageUrl() {
        return imgUrl;
    }
}

/*
 * Represents one row of an activity history, mapped from the keys pineapples, date, activity and
 * id. pineapples is kept as text, while id is an int that reads 0 when the key is absent.
 */
package com.valnedor.meclub.model.modelCny;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class ActivityHistoryItem {

    @SerializedName("pineapples")
    String pineapples;
    @SerializedName("date")
    String date;
    @SerializedName("activity")
    String activity;
    @SerializedName("id")
    int id;

    /**
     * The constructor sets only pineapples, date and activity, so id stays 0 until setId is called
     * or the parser fills it.
     */
    public ActivityHistoryItem(String pineapples, String date, String activity) {
        this.pineapples = pineapples;
        this.date = date;
        this.activity = activity;
    }

    public String getActivity() {
        return activity;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getPineapples() {
        return pineapples;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPineapples(String pineapples) {
        this.pineapples = pineapples;
    }
}

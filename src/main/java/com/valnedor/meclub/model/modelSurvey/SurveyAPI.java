/*
 * Gson fills data from the reply's "Data" key; the field stays null when the reply lacks that key,
 * so getData may return null.
 */
package com.valnedor.meclub.model.modelSurvey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

/**
 * Envelope of the survey listing: its "Data" holds the banner and the survey lists.
 */
@Keep
public class SurveyAPI {

    @Expose
    @SerializedName("Data")
    private Data data;

    public Data getData() {
        return data;
    }
}

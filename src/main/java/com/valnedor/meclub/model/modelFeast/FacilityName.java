/*
 * Holds one entry of the feast Data's facilityNames list: a name string and an image string, each
 * read from its own key.
 */
package com.valnedor.meclub.model.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Serializable, so it can be held inside Data through Java serialization.
 */
@Keep
public class FacilityName implements Serializable {

    @Expose
    @SerializedName("facilityNames")
    public String facilityNames;
    @Expose
    @SerializedName("facilityImgs")
    public String facilityImgs;

    /**
     * Null fields print as the text null inside quotes, e.g. a null facilityImgs gives
     * facilityImgs='null'.
     */
    @Override
    public String toString() {
        return "FacilityName{" +
                "facilityNames='" + facilityNames + '\'' +
                ", facilityImgs='" + facilityImgs + '\'' +
                '}';
    }
}

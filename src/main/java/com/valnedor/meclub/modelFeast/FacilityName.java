/*
 * Pairs a facility name with an image reference as read from JSON; the dining Data holds a list of
 * these under "facilityNames". No serialVersionUID is declared, so the runtime derives one from
 * the class shape.
 */
package com.valnedor.meclub.modelFeast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Serializable, so a Data that holds a non-null facilityNames list can be Java-serialized.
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
     * Wraps both fields in single quotes, so a null prints as 'null', e.g.
     * FacilityName{facilityNames='Wifi', facilityImgs='null'}.
     */
    @Override
    public String toString() {
        return "FacilityName{" +
                "facilityNames='" + facilityNames + '\'' +
                ", facilityImgs='" + facilityImgs + '\'' +
                '}';
    }
}

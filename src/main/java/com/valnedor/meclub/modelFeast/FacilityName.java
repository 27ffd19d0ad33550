package com.valnedor.meclub.modelFeast;

import serialization.JsonField;
import serialization.JsonKeyAlias;

import androidx.annotation.Keep;

/**
 * Not Serializable, so a Data that holds a non-null facilityNames list fails Java serialization at
 * runtime.
 */
@Keep
public class FacilityName {
    @JsonField
    @JsonKeyAlias("facilityNames")
    public String facilityNames;
    @JsonField
    @JsonKeyAlias("facilityImgs")
    public String facilityImgs;

    /**
     * Builds a debug representation only; nothing in these classes parses it back.
     */
    @Override
    public String toString() {
        return "FacilityName{" +
                "facilityNames='" + facilityNames + '\'' +
                ", facilityImgs='" + facilityImgs + '\'' +
                '}';
    }
}

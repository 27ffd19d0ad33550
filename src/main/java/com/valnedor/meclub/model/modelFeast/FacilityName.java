package com.valnedor.meclub.model.modelFeast;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

/**
 * Not Serializable, so it cannot be held inside Data through Java serialization without failing at
 * runtime.
 */
@Keep
public class FacilityName {

    /**
     * The JSON key here is the plural "facilityNames", even though it holds one string.
     */
    @JsonField
    @JsonKeyAlias("facilityNames")
    public String facilityNames;
    @JsonField
    @JsonKeyAlias("facilityImgs")
    public String facilityImgs;

    @Override
    public String toString() {
        return "FacilityName{" +
                "facilityNames='" + facilityNames + '\'' +
                ", facilityImgs='" + facilityImgs + '\'' +
                '}';
    }
}

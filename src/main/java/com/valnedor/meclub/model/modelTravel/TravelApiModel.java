/*
 * Same shape as the shop reply: the field named Data binds to the "Data" key by name and holds the
 * shared modelNew.Data.
 */
package com.valnedor.meclub.model.modelTravel;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelNew.Data;

/**
 * Envelope of the travel listing reply; its single field is mapped from the "Data" key.
 */
@Keep
public class TravelApiModel {
    private Data Data;

    public Data getData() {
        return Data;
    }
}

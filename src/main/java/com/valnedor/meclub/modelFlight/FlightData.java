package com.valnedor.meclub.modelFlight;

import serialization.JsonField;
import serialization.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Numeric fields are boxed types, so a missing key leaves them null and unboxing them throws.
 */
@Keep
public class FlightData implements Serializable {
    private final static long serialVersionUID = -6104667498918759425L;
    @JsonField
    @JsonKeyAlias("price")
    public Integer price;
    @JsonField
    @JsonKeyAlias("currency")
    public String currency;
    @JsonField
    @JsonKeyAlias("durationDeparture")
    public Integer durationDeparture;
    @JsonField
    @JsonKeyAlias("durationReturn")
    public Integer durationReturn;
    @JsonField
    @JsonKeyAlias("flyFrom")
    public String flyFrom;
    @JsonField
    @JsonKeyAlias("flyTo")
    public String flyTo;
    @JsonField
    @JsonKeyAlias("isRound")
    public Boolean isRound;
    @JsonField
    @JsonKeyAlias("isTransfer")
    public Boolean isTransfer;
    /**
     * Null when absent; callers must check before iterating the legs.
     */
    @JsonField
    @JsonKeyAlias("route")
    public List<Route> route = null;

    /**
     * Kept as a string, unlike the integer duration fields.
     */
    @JsonField
    @JsonKeyAlias("nightInDest")
    public String nightInDest;
}

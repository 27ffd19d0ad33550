package com.valnedor.meclub.model.modelFlight;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * One priced itinerary. The boxed types leave fields null when their keys are absent.
 */
@Keep
public class FlightData implements Serializable
{

    @JsonField
    @JsonKeyAlias("nightInDest")
    public String nightInDest;
    @JsonField
    @JsonKeyAlias("durationReturn")
    public Integer durationReturn;
    @JsonField
    @JsonKeyAlias("isTransfer")
    public Boolean isTransfer;
    @JsonField
    @JsonKeyAlias("flyFrom")
    public String flyFrom;
    @JsonField
    @JsonKeyAlias("flyTo")
    public String flyTo;
    /**
     * Legs of the trip. Each leg's returnFlag shows which direction it belongs to.
     */
    @JsonField
    @JsonKeyAlias("route")
    public List<Route> route = null;
    @JsonField
    @JsonKeyAlias("currency")
    public String currency;
    @JsonField
    @JsonKeyAlias("durationDeparture")
    public Integer durationDeparture;
    @JsonField
    @JsonKeyAlias("isRound")
    public Boolean isRound;
    /**
     * Whole-number price; the currency field gives its unit.
     */
    @JsonField
    @JsonKeyAlias("price")
    public Integer price;
    private static final long serialVersionUID = -6104667498918759425L;

}

/*
 * Describes one flight option inside the flight Data's flightData list, with endpoints, durations,
 * currency, price and its list of Route legs.
 */
package com.valnedor.meclub.model.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class FlightData implements Serializable
{

    @Expose
    @SerializedName("nightInDest")
    public String nightInDest;
    /**
     * Boxed Integer and Boolean fields are null when the key is absent or null, so unboxing them,
     * as in an if on isRound, throws NullPointerException.
     */
    @Expose
    @SerializedName("durationReturn")
    public Integer durationReturn;
    @Expose
    @SerializedName("isTransfer")
    public Boolean isTransfer;
    @Expose
    @SerializedName("flyFrom")
    public String flyFrom;
    @Expose
    @SerializedName("flyTo")
    public String flyTo;
    @Expose
    @SerializedName("route")
    public List<Route> route = null;
    @Expose
    @SerializedName("currency")
    public String currency;
    @Expose
    @SerializedName("durationDeparture")
    public Integer durationDeparture;
    @Expose
    @SerializedName("isRound")
    public Boolean isRound;
    @Expose
    @SerializedName("price")
    public Integer price;
    private static final long serialVersionUID = -6104667498918759425L;

}

/*
 * Describes one flight option: price and currency, departure and return durations, endpoints,
 * round-trip and transfer flags, and its Route legs in JSON order.
 */
package com.valnedor.meclub.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class FlightData implements Serializable {
    private final static long serialVersionUID = -6104667498918759425L;
    /**
     * Numbers and flags use boxed Integer and Boolean, so an absent key leaves null. Unboxing such
     * a null, as in a plain if on isRound, throws NullPointerException.
     */
    @Expose
    @SerializedName("price")
    public Integer price;
    @Expose
    @SerializedName("currency")
    public String currency;
    @Expose
    @SerializedName("durationDeparture")
    public Integer durationDeparture;
    @Expose
    @SerializedName("durationReturn")
    public Integer durationReturn;
    @Expose
    @SerializedName("flyFrom")
    public String flyFrom;
    @Expose
    @SerializedName("flyTo")
    public String flyTo;
    @Expose
    @SerializedName("isRound")
    public Boolean isRound;
    @Expose
    @SerializedName("isTransfer")
    public Boolean isTransfer;
    @Expose
    @SerializedName("route")
    public List<Route> route = null;

    @Expose
    @SerializedName("nightInDest")
    public String nightInDest;
}

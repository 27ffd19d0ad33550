/*
 * Describes one leg of a FlightData route: airline, city names, airport codes, departure and
 * arrival times, and an image reference.
 */
package com.valnedor.meclub.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Route implements Serializable {

    private final static long serialVersionUID = 3365651785725968958L;
    /**
     * SerializedName binds snake-case keys such as "local_departure" and "utc_arrival" to
     * camel-case fields. Every time stays a raw string, and nothing here parses it or applies a
     * time zone.
     */
    @Expose
    @SerializedName("local_departure")
    public String localDeparture;
    @Expose
    @SerializedName("airline")
    public String airline;
    @Expose
    @SerializedName("cityFrom")
    public String cityFrom;
    @Expose
    @SerializedName("cityTo")
    public String cityTo;
    @Expose
    @SerializedName("flyFrom")
    public String flyFrom;
    @Expose
    @SerializedName("flyTo")
    public String flyTo;
    /**
     * Boxed Integer, so an absent "returnFlag" leaves null rather than 0.
     */
    @Expose
    @SerializedName("returnFlag")
    public Integer returnFlag;
    @Expose
    @SerializedName("utc_arrival")
    public String utcArrival;
    @Expose
    @SerializedName("utc_departure")
    public String utcDeparture;
    @Expose
    @SerializedName("local_arrival")
    public String localArrival;
    @Expose
    @SerializedName("image")
    public String image;

}

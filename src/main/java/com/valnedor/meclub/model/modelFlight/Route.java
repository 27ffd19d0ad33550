/*
 * Describes one leg in a FlightData route list, with cities, endpoints, airline, image and arrival
 * and departure times as strings.
 */
package com.valnedor.meclub.model.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Route implements Serializable
{

    @Expose
    @SerializedName("cityTo")
    public String cityTo;
    /**
     * Snake_case keys such as "local_arrival" map to camelCase fields, and local and UTC times are
     * kept as separate unparsed strings.
     */
    @Expose
    @SerializedName("local_arrival")
    public String localArrival;
    /**
     * Boxed, so it is null when the key is absent; compare it with equals, or check for null
     * before unboxing.
     */
    @Expose
    @SerializedName("returnFlag")
    public Integer returnFlag;
    @Expose
    @SerializedName("flyTo")
    public String flyTo;
    @Expose
    @SerializedName("airline")
    public String airline;
    @Expose
    @SerializedName("cityFrom")
    public String cityFrom;
    @Expose
    @SerializedName("local_departure")
    public String localDeparture;
    @Expose
    @SerializedName("utc_arrival")
    public String utcArrival;
    @Expose
    @SerializedName("flyFrom")
    public String flyFrom;
    @Expose
    @SerializedName("utc_departure")
    public String utcDeparture;
    @Expose
    @SerializedName("image")
    public String image;
    private static final long serialVersionUID = 3365651785725968958L;

}

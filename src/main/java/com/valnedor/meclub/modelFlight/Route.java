package com.valnedor.meclub.modelFlight;

import serialization.JsonField;
import serialization.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Key names mix snake_case and camelCase, so each alias must match the server exactly. Times stay
 * as raw strings.
 */
@Keep
public class Route implements Serializable {

    private final static long serialVersionUID = 3365651785725968958L;
    @JsonField
    @JsonKeyAlias("local_departure")
    public String localDeparture;
    @JsonField
    @JsonKeyAlias("airline")
    public String airline;
    @JsonField
    @JsonKeyAlias("cityFrom")
    public String cityFrom;
    @JsonField
    @JsonKeyAlias("cityTo")
    public String cityTo;
    @JsonField
    @JsonKeyAlias("flyFrom")
    public String flyFrom;
    @JsonField
    @JsonKeyAlias("flyTo")
    public String flyTo;
    /**
     * Boxed, so it is null when the key is absent.
     */
    @JsonField
    @JsonKeyAlias("returnFlag")
    public Integer returnFlag;
    @JsonField
    @JsonKeyAlias("utc_arrival")
    public String utcArrival;
    @JsonField
    @JsonKeyAlias("utc_departure")
    public String utcDeparture;
    @JsonField
    @JsonKeyAlias("local_arrival")
    public String localArrival;
    @JsonField
    @JsonKeyAlias("image")
    public String image;

}

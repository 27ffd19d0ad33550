package com.valnedor.meclub.model.modelFlight;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One leg of a flight. The snake_case keys must stay spelled as they are.
 */
@Keep
public class Route implements Serializable
{

    @JsonField
    @JsonKeyAlias("cityTo")
    public String cityTo;
    /**
     * The local and utc times are stored as separate unparsed strings, so converting between them
     * is left to the caller.
     */
    @JsonField
    @JsonKeyAlias("local_arrival")
    public String localArrival;
    @JsonField
    @JsonKeyAlias("returnFlag")
    public Integer returnFlag;
    @JsonField
    @JsonKeyAlias("flyTo")
    public String flyTo;
    @JsonField
    @JsonKeyAlias("airline")
    public String airline;
    @JsonField
    @JsonKeyAlias("cityFrom")
    public String cityFrom;
    @JsonField
    @JsonKeyAlias("local_departure")
    public String localDeparture;
    @JsonField
    @JsonKeyAlias("utc_arrival")
    public String utcArrival;
    @JsonField
    @JsonKeyAlias("flyFrom")
    public String flyFrom;
    @JsonField
    @JsonKeyAlias("utc_departure")
    public String utcDeparture;
    @JsonField
    @JsonKeyAlias("image")
    public String image;
    private static final long serialVersionUID = 3365651785725968958L;

}

package com.valnedor.meclub.model.modelFeast;

import json.JsonField;
import json.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Start and end strings for one day, passed as is with no parsing.
 */
@Keep
public class DayOfWeek implements Serializable
{

    @JsonField
    @JsonKeyAlias("start")
    public String start;

    private static final long serialVersionUID = 8338931341372204856L;

    @JsonField
    @JsonKeyAlias("end")
    public String end;

}

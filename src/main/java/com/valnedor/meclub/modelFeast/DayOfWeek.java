package com.valnedor.meclub.modelFeast;

import serialization.JsonField;
import serialization.JsonKeyAlias;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Holds a start and end pair as raw strings, with no parsing or range checks here.
 */
@Keep
public class DayOfWeek implements Serializable {
    private final static long serialVersionUID = 8338931341372204856L;
    @JsonField
    @JsonKeyAlias("end")
    public String end;
    @JsonField
    @JsonKeyAlias("start")
    public String start;
}

/*
 * Holds a points summary: a response code and message, expiry and earned totals as strings, and a
 * list of activity entries.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class PointsModel implements Serializable
{

    public String responseCode;
    public String responseMessage;
    public String point_expires;
    public String point_expiry_Date;
    public String point_earns;
    /**
     * Null when the reply has no points_detail key, so callers must check it before looping.
     */
    public ArrayList<PointDetailList> points_detail;

}

/*
 * Holds one points activity entry, with its name, date, point value and state all kept as strings.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PointDetailList  implements Serializable
{
    public String activity_name;
    public String activity_date;
    public String activity_point;
    public String activity_state;
}

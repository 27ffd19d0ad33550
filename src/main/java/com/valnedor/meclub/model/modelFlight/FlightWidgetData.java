/*
 * Holds the five strings of a flight widget entry. Gson sets the private fields by reflection, so
 * the getters and setters serve only calling code. Unlike the flight detail models, it is not
 * Serializable.
 */
package com.valnedor.meclub.model.modelFlight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class FlightWidgetData {
    public String getDepartDate() {
        return departDate;
    }

    public String getFrom() {
        return from;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getTo() {
        return to;
    }

    public String getType() {
        return type;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Expose
    @SerializedName("from")
    private String from;
    @Expose
    @SerializedName("to")
    private String to;
    @Expose
    @SerializedName("departDate")
    private String departDate;
    /**
     * Dates are stored exactly as received, with no parsing, so their format is whatever the JSON
     * supplies.
     */
    @Expose
    @SerializedName("returnDate")
    private String returnDate;
    @Expose
    @SerializedName("type")
    private String type;
}

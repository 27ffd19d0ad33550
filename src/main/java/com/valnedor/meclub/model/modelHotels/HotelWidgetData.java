/*
 * Carries hotel search parameters for a widget: a type, room and adult counts, check-in and
 * check-out dates and a keyword. It is a Gson-bound holder with plain getters and setters.
 */
package com.valnedor.meclub.model.modelHotels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

@Keep
public class HotelWidgetData {

    @Expose
    @SerializedName("type")
    private String type;

    /**
     * These counts are primitive ints, so when a key is absent the field keeps its default of 0. A
     * caller therefore cannot tell a missing count from a zero one.
     */
    @Expose
    @SerializedName("rooms")
    private int rooms;

    @Expose
    @SerializedName("adult")
    private int adult;

    /**
     * The dates are kept as raw text. Nothing in this class checks their format or that check-out
     * comes after check-in.
     */
    @Expose
    @SerializedName("checkInDate")
    private String checkInDate;

    @Expose
    @SerializedName("checkOutDate")
    private String checkOutDate;

    @Expose
    @SerializedName("searchKeyword")
    private String searchKeyword;

    public String getType() {
        return type;
    }

    public int getRooms() {
        return rooms;
    }

    public int getAdult() {
        return adult;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRooms(int rooms) {
        this.rooms = rooms;
    }

    public void setAdult(int adult) {
        this.adult = adult;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }
}

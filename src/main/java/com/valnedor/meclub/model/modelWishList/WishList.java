/*
 * Groups Wish entries into five lists, each bound through @SerializedName to a capitalized JSON
 * key: Food, Coupons, Travel, Shop and Tickets. A list whose key is missing stays null rather than
 * empty, so callers must null-check it before iterating.
 */
package com.valnedor.meclub.model.modelWishList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WishList {
    @Expose
    @SerializedName("Food")
    private List<Wish> food;

    @Expose
    @SerializedName("Coupons")
    private List<Wish> coupons;
    @Expose
    @SerializedName("Travel")
    private List<Wish> travel;
    @Expose
    @SerializedName("Shop")
    private List<Wish> shop;
    @Expose
    @SerializedName("Tickets")
    private List<Wish> tickets;

    /**
     * Returns the stored list itself, so adding or removing items through it changes this object.
     */
    public List<Wish> getFood() {
        return food;
    }

    public void setFood(List<Wish> food) {
        this.food = food;
    }

    public List<Wish> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<Wish> coupons) {
        this.coupons = coupons;
    }

    public List<Wish> getTravel() {
        return travel;
    }

    public void setTravel(List<Wish> travel) {
        this.travel = travel;
    }

    public List<Wish> getShop() {
        return shop;
    }

    public void setShop(List<Wish> shop) {
        this.shop = shop;
    }

    public List<Wish> getTickets() {
        return tickets;
    }

    public void setTickets(List<Wish> tickets) {
        this.tickets = tickets;
    }
}

/*
 * Groups wish entries into four category lists, each mapped by Gson from a capitalised JSON key;
 * WishListAPI holds one of these under its "Data" key. A list is null, not empty, when its key is
 * absent, so callers must check before iterating.
 */
package com.valnedor.meclub.modelWishList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WishList {

    /**
     * Key matching is case-sensitive, so "Food" is filled but a lowercase "food" key would be
     * ignored.
     */
    @SerializedName("Food")
    @Expose
    private List<Wish> food;

    @SerializedName("Travel")
    @Expose
    private List<Wish> travel;

    @SerializedName("Shop")
    @Expose
    private List<Wish> shop;

    @SerializedName("Coupons")
    @Expose
    private List<Wish> coupons;

    /**
     * 
     * @return
     *     The food
     */
    public List<Wish> getFood() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // object.
        return food;
    }

    /**
     * 
     * @param food
     *     The Food
     */
    public void setFood(List<Wish> food) {
        // Stores the given reference as is. Passing null is accepted and reads back as null.
        this.food = food;
    }

    /**
     * 
     * @return
     *     The travel
     */
    public List<Wish> getTravel() {
        return travel;
    }

    /**
     * 
     * @param travel
     *     The Travel
     */
    public void setTravel(List<Wish> travel) {
        this.travel = travel;
    }

    /**
     * 
     * @return
     *     The shop
     */
    public List<Wish> getShop() {
        return shop;
    }

    /**
     * 
     * @param shop
     *     The Shop
     */
    public void setShop(List<Wish> shop) {
        this.shop = shop;
    }

    /**
     * 
     * @return
     *     The coupons
     */
    public List<Wish> getCoupons() {
        return coupons;
    }

    /**
     * 
     * @param coupons
     *     The Coupons
     */
    public void setCoupons(List<Wish> coupons) {
        this.coupons = coupons;
    }

}

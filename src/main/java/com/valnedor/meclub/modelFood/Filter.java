/*
 * Plain holder for six string arrays of filter values (location, rating, ambience, cuisine, price
 * and spending), each set and read through a getter and setter pair. It carries no Gson
 * annotations and is not Serializable, unlike the model classes beside it.
 */
package com.valnedor.meclub.modelFood;

import androidx.annotation.Keep;

@Keep
public class Filter {
    private String[] Location;
    private String[] Rating;
    private String[] Ambience;
    private String[] Cuisine;
    private String[] Price;
    private String[] Spending;

    /**
     * Getters return the stored array itself and setters keep the caller's array, so changing an
     * element through either reference changes it here. Every field stays null until its setter is
     * called.
     */
    public String[] getAmbience() {
        return Ambience;
    }

    public String[] getCuisine() {
        return Cuisine;
    }

    public String[] getLocation() {
        return Location;
    }

    public String[] getPrice() {
        return Price;
    }

    public String[] getRating() {
        return Rating;
    }

    public String[] getSpending() {
        return Spending;
    }

    public void setAmbience(String[] ambience) {
        Ambience = ambience;
    }

    public void setCuisine(String[] cuisine) {
        Cuisine = cuisine;
    }

    public void setLocation(String[] location) {
        Location = location;
    }

    public void setPrice(String[] price) {
        Price = price;
    }

    public void setRating(String[] rating) {
        Rating = rating;
    }

    public void setSpending(String[] spending) {
        Spending = spending;
    }
}

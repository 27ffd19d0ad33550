/*
 * Holds six filter categories, each as a string array: location, cuisine, ambience, price, rating
 * and spending. Plain getters and setters expose them, with no validation.
 */
package com.valnedor.meclub.model.modelFood;

import androidx.annotation.Keep;

@Keep
public class Filter {
    private String[] Location;
    private String[] Cuisine;
    private String[] Ambience;
    private String[] Price;
    private String[] Rating;

    /**
     * Setters keep the caller's array, and getters return that same array, so element edits made
     * through either side are seen by both. Null is accepted and returned as is.
     */
    public String[] getSpending() {
        return Spending;
    }

    public void setSpending(String[] spending) {
        Spending = spending;
    }

    /**
     * Spending is declared after its accessors, but it behaves like the other five fields.
     */
    private String[] Spending;
    public String[] getLocation() {
        return Location;
    }

    public void setLocation(String[] location) {
        Location = location;
    }

    public String[] getCuisine() {
        return Cuisine;
    }

    public void setCuisine(String[] cuisine) {
        Cuisine = cuisine;
    }

    public String[] getAmbience() {
        return Ambience;
    }

    public void setAmbience(String[] ambience) {
        Ambience = ambience;
    }

    public String[] getPrice() {
        return Price;
    }

    public void setPrice(String[] price) {
        Price = price;
    }

    public String[] getRating() {
        return Rating;
    }

    public void setRating(String[] rating) {
        Rating = rating;
    }
}

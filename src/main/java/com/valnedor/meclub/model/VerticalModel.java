/*
 * Read-only model with a title and a list of HorizontalModel cards, exposed by getters with no
 * setters.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * A vertical section of a listing screen: its title and the cards of its horizontal row; the
 * shop screen only keeps a list of them.
 */
@Keep
public class VerticalModel {
    private String title;
    private ArrayList<HorizontalModel> arrayList;

    public String getTitle() {
        return title;
    }

    /**
     * Returns the held list itself, so a caller's changes alter this section; it is null when
     * never set.
     */
    public ArrayList<HorizontalModel> getArrayList() {
        return arrayList;
    }
}

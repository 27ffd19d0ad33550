/*
 * Pairs a title with a list of Label items; the constructor stores the given list reference and
 * getItems returns that same list.
 */
package com.valnedor.meclub.activity;

import java.util.List;

public class Section {
    private String title;
    private List<Label> items;

    public Section(String title, List<Label> items) {
        this.title = title;
        this.items = items;
    }

    public List<Label> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}

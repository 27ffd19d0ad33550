/*
 * Immutable holder of one filter entry's name, set at construction and read through getName.
 */
package com.valnedor.meclub.activity;

/**
 * One checkbox entry of a filter group (CategoryGroup): the label shown and matched.
 */
public class CategoryItem {

    private final String mName;

    public CategoryItem(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

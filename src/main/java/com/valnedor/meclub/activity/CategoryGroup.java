/*
 * Holds a titled group of CategoryItem entries, with plain getters and setters for the title and
 * the list.
 */
package com.valnedor.meclub.activity;

import java.util.List;

public class CategoryGroup {

    private String mTitle;
    private List<CategoryItem> mApps;

    public CategoryGroup(String title, List<CategoryItem> apps) {
        mTitle = title;
        mApps = apps;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the very list passed to the constructor or setApps, so callers share it with this
     * group.
     */
    public List<CategoryItem> getListCategory() {
        return mApps;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setApps(List<CategoryItem> mApps) {
        this.mApps = mApps;
    }
}

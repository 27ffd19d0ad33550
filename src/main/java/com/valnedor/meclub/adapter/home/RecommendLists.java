/*
 * Read-only row holder: the class only returns its three fields and never assigns them, and @Keep
 * keeps it and its members through code shrinking.
 */
package com.valnedor.meclub.adapter.home;

import androidx.annotation.Keep;

/**
 * A row of the home recommendation list (RecomindListsAdapter): title, subtitle and a drawable
 * resource id as thumbnail, as in OfferLists.
 */
@Keep
public class RecommendLists {
    private int thumbnail;
    private String title;
    private String sub_title;

    public int getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return sub_title;
    }
}

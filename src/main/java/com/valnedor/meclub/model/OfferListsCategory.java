/*
 * Read-only model with getters only; its values are set when a reply is parsed, and either one may
 * stay null.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One entry of an offer's "categories" list.
 */
@Keep
public class OfferListsCategory implements Serializable {

    /**
     * Boxed, so a missing id stays null instead of becoming 0.
     */
    private Integer id;
    private String categoryName;

    public Integer getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }
}

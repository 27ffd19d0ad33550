/*
 * Pairs a sub-category ID with its name, and the only constructor requires both, so the class has
 * no no-arg constructor.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OfferDataListsSubCategory implements Serializable {
    public Integer id;
    public String sub_category_name;

    public OfferDataListsSubCategory(Integer id, String sub_category_name) {
        this.id = id;
        this.sub_category_name = sub_category_name;
    }
}

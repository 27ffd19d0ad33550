/*
 * Pairs a nullable Integer sub-category id with its display name, both set once by the
 * constructor.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class OfferListsSubCategory implements Serializable {

    public Integer subCategoryId;
    public String subCategoryName;

    public OfferListsSubCategory(Integer subCategoryId, String subCategoryName) {
        this.subCategoryId = subCategoryId;
        this.subCategoryName = subCategoryName;
    }

}

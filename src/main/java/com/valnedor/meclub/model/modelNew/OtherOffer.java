/*
 * Groups an array of Card items under a subcategory identifier and name, both strings, with plain
 * accessors.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class OtherOffer {
    /**
     * subCategory_id is spelled differently from subCategoryID in GuidesAndTips, so under mapping
     * by field name the two classes expect different keys.
     */
    private String subCategory_id;
    private String subCategoryName;
    private Card[] card;

    public String getSubCategory_id() {
        return subCategory_id;
    }

    public void setSubCategory_id(String subCategory_id) {
        this.subCategory_id = subCategory_id;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public Card[] getCard() {
        return card;
    }

    public void setCard(Card[] card) {
        this.card = card;
    }

    @Override
    public String toString() {
        // card prints as the array's type and identity hash, not its elements.
        return "Class OtherOffer [subCategory_id = " + subCategory_id + ", card = " + card + ", subCategoryName = " + subCategoryName + "]";
    }

}

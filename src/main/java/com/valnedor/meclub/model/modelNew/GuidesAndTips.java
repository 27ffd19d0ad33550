/*
 * Groups an array of Card items under a category name and a subcategory identifier, both kept as
 * strings, with plain accessors.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class GuidesAndTips {
    private String categoryName;
    private String subCategoryID;
    private Card[] card;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getSubCategoryID() {
        return subCategoryID;
    }

    public void setSubCategoryID(String subCategoryID) {
        this.subCategoryID = subCategoryID;
    }

    public Card[] getCard() {
        return card;
    }

    public void setCard(Card[] card) {
        this.card = card;
    }

    @Override
    public String toString() {
        // card prints as the array's type and identity hash, not its contents; a null field prints
        // as null.
        return "Class GuidesAndTips [subCategoryID = " + subCategoryID + ", categoryName = " + categoryName + ", card = " + card + "]";
    }

}

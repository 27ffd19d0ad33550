/*
 * Pairs a name with an array of CardGlobalSearch items, through plain accessors.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class GlobalSearchData {
    /**
     * The field name is plural while its accessors are singular, so mapping by field name uses
     * cardGlobalSearches.
     */
    private CardGlobalSearch[] cardGlobalSearches;
    private String name;

    public CardGlobalSearch[] getCardGlobalSearch() {
    return cardGlobalSearches;
}

    public void setCardGlobalSearch(CardGlobalSearch[] cardGlobalSearches) {
    this.cardGlobalSearches = cardGlobalSearches;
}

    public String getName() {
    return name;
}

    public void setName(String name) {
    this.name = name;
}

}

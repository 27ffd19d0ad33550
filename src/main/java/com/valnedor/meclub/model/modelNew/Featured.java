/*
 * Holds one featured group: a name, a banner string, an identifier and an array of Card items,
 * with plain accessors and a toString for inspection.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class Featured {
    private String featureName;
    private String banner;
    private String featureID;
    private Card[] card;

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public Card[] getCard() {
        return card;
    }

    public void setCard(Card[] card) {
        this.card = card;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getFeatureID() {
        return featureID;
    }

    public void setFeatureID(String featureID) {
        this.featureID = featureID;
    }

    @Override
    public String toString() {
        // card is an array, so it prints as its type and identity hash rather than its elements.
        return "Class Featured [featureName = " + featureName + ", banner = " + banner + ", featureID = " + featureID + ", card = " + card + "]";
    }

}

/*
 * Callback receiving a list of offers and one position in it.
 */
package com.valnedor.meclub.interfaces;

import com.valnedor.meclub.model.OfferLists;

import java.util.List;

public interface WishListInterface {

    public void wishListIntercace(List<OfferLists> offerLists, int pos);
}

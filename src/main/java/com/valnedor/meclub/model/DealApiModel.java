/*
 * Pairs a list of offers with a pagination model.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class DealApiModel implements Serializable {
    public PaginationModel pagination;
    public List<OfferLists> data;
}

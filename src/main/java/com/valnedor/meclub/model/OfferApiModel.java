/*
 * Holds pagination plus two offer lists, data and offers, each null unless set.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class OfferApiModel implements Serializable {
    public PaginationModel pagination;
    public List<OfferLists> data;
    public List<OfferLists> offers;
}

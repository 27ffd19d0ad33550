/*
 * Holds a search reply that carries three result lists and three PaginationModel blocks, each of
 * which may be null.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SearchResponseModel implements Serializable {

    public List<OfferLists> data;
    public List<VoucherModel> coupons;
    public List<StoriesModel> stories;
    public PaginationModel pagination;
    public PaginationModel coupons_pagination;
    public PaginationModel story_pagination;
}

/*
 * Gathers the lists a single response may carry, such as vouchers, merchants, stories, hotels,
 * flights, orders, surveys and a wishlist, each optional. Stories, hotels and flights each have
 * their own pagination.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class HomeApiModel implements Serializable {
    public String header;
    public ArrayList<String> Sort;
    public String banner_image;
    public ArrayList<String> Categories;
    public String sub_header;
    public List<ResultModel> result;
    public PaginationModel pagination;
    public List<VoucherModel> data;
    public List<MerchantModel> merchants;
    /**
     * Explicit null, so an absent list stays null rather than empty, and callers must check for
     * null.
     */
    public List<StoriesModel> stories = null;
    public List<OfferLists> hotels = null;
    public List<OfferLists> flights = null;
    public List<OrderModel> orders;
    public List<SurveysListModel> surveys;
    public List<OfferLists> wishlist;
    public PaginationModel story_pagination;
    public PaginationModel hotel_pagination;
    public PaginationModel flight_pagination;
}

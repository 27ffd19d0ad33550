/*
 * Groups the lists of a combined reply, each null when its key is absent, so each needs its own
 * null check.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ResultModel implements Serializable {
    public List<OfferLists> bannerOffer = null;
    public List<OfferLists> banner_data = null;
    public List<OfferLists> offers = null;
    public List<VoucherModel> vouchers = null;
    public List<StoriesModel> stories = null;

}

/*
 * Holds a shop-category reply; it can use the package-private SubCategoryModel because it sits in
 * the same package.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ShopResponseModel implements Serializable {
    public String category, category_id, category_image;
    public List<BannerOffer> latest_offers;
    public List<BannerOffer> top_products;
    public List<SubCategoryModel> sub_categories;
}

/*
 * Gson binds a feed payload onto this class, made of arrays of content sections: picks, offers,
 * tips, banners, featured items, coupons, hotels, flights, food, shops, travel and stories. Only
 * Stories has an explicit @SerializedName, so Gson matches every other field by its exact Java
 * name, capitalisation included. A section missing from the response leaves its array null, not
 * empty. The category strings, filter, sub-menu and recommend flag sit alongside the sections.
 */
package com.valnedor.meclub.modelNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelAccount.Sub_menu;
import com.valnedor.meclub.modelFood.Filter;
import com.valnedor.meclub.model.modelFood.Food;
import com.valnedor.meclub.model.modelFood.Recommend;
import com.valnedor.meclub.model.modelShop.Shop;
import com.valnedor.meclub.model.modelTravel.Travel;
import com.valnedor.meclub.model.modelNew.OurPicks;
import com.valnedor.meclub.model.modelNew.OtherOffer;
import com.valnedor.meclub.model.modelNew.GuidesAndTips;
import com.valnedor.meclub.model.modelNew.Featured;
import com.valnedor.meclub.model.modelNew.Coupons;
import com.valnedor.meclub.model.modelNew.Stories;

@Keep
public class Data {
    /**
     * The capitalised names are the JSON keys themselves. Renaming one silently stops that section
     * from being filled.
     */
    private OurPicks[] OurPicks;
    private OtherOffer[] OtherOffer;
    private GuidesAndTips[] GuidesAndTips;
    private Banner[] banner;
    private Featured[] Featured;
    private String[] Category;
    private Coupons[] Coupons;
    /**
     * Hotel, Flight and Travel share the Travel element type and differ only by the key they are
     * read from.
     */
    private Travel[] Hotel;
    private Travel[] Flight;
    private Food[] Food;
    private Recommend[] Recommend;
    private Shop[] Shop;
    private Travel[] Travel;
    /**
     * Primitive boolean, so a missing "IsRecommend" key reads as false rather than null.
     */
    private boolean IsRecommend;
    private Filter Filter;
    private Sub_menu[] sub_menu;
    @Expose
    @SerializedName("Stories")
    private Stories[] Stories;

    public String[] getCategory() {
        return Category;
    }

    public OurPicks[] getOurPicks() {
        return OurPicks;
    }

    public OtherOffer[] getOtherOffer() {
        return OtherOffer;
    }

    public GuidesAndTips[] getGuidesAndTips() {
        return GuidesAndTips;
    }

    public Banner[] getBanner() {
        return banner;
    }

    public Featured[] getFeatured() {
        return Featured;
    }

    public Coupons[] getCoupons() {
        return Coupons;
    }

    public Travel[] getHotel() {
        return Hotel;
    }

    public Travel[] getFlight() {
        return Flight;
    }

    public Food [] getFood() {
        return Food;
    }

    public Recommend[] getRecommend() {
        return Recommend;
    }

    public Shop[] getShop() {
        return Shop;
    }

    public Travel[] getTravel() {
        return Travel;
    }

    public Stories[] getStories() {
        return Stories;
    }

    public boolean getIsRecommend() {
        return IsRecommend;
    }

    public Filter getFilter() {
        return Filter;
    }

    public Sub_menu[] getSub_menu() {
        return sub_menu;
    }

    public void setCategory(String[] category) {
        Category = category;
    }

    public void setOurPicks(OurPicks[] OurPicks) {
        this.OurPicks = OurPicks;
    }

    public void setOtherOffer(OtherOffer[] OtherOffer) {
        this.OtherOffer = OtherOffer;
    }

    public void setGuidesAndTips(GuidesAndTips[] guidesAndTips) {
        GuidesAndTips = guidesAndTips;
    }

    public void setBanner(Banner[] banner) {
        this.banner = banner;
    }

    public void setFeatured(Featured[] Featured) {
        this.Featured = Featured;
    }

    public void setCoupons(Coupons[] dataCoupons) {
        this.Coupons = dataCoupons;
    }

    public void setHotel(Travel[] dataHotel) {
        this.Hotel = dataHotel;
    }

    public void setFlight(Travel[] dataFlight) {
        this.Flight = dataFlight;
    }

    public void setFood(Food[] dataFood) {
        this.Food = dataFood;
    }

    public void setRecommend(Recommend[] dataRecommend) {
        this.Recommend = dataRecommend;
    }

    public void setShop(Shop[] dataShop) {
        this.Shop = dataShop;
    }

    public void setTravel(Travel[] dataTravel) {
        this.Travel = dataTravel;
    }

    public void setStories(Stories[] stories) {
        Stories = stories;
    }

    public void setIsRecommend(boolean isRecommend) {
        IsRecommend = isRecommend;
    }

    public void setFilter(Filter filter) {
        Filter = filter;
    }

    public void setSub_menu(Sub_menu[] sub_menu) {
        this.sub_menu = sub_menu;
    }

    /**
     * Only the first five sections are included. Arrays print through Object.toString, giving a
     * type and hash code rather than their contents.
     */
    @Override
    public String toString() {
        return "Class Data [OurPicks = " + OurPicks + ", OtherOffer = " + OtherOffer + ", GuidesAndTips = " + GuidesAndTips + ", banner = " + banner + ", Featured = " + Featured + "]";
    }
}

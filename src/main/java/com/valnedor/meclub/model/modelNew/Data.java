/*
 * Gathers the sections one response can carry: arrays of many content types, plus single objects
 * such as several popups, a widget, a filter and settings. Each field has only a plain getter and
 * setter. Any section that is never set stays null, so readers must null-check before iterating.
 * GlobalSeachApiModel wraps one instance of this class.
 */
package com.valnedor.meclub.model.modelNew;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelAccount.Sub_menu;
import com.valnedor.meclub.model.modelFood.Filter;
import com.valnedor.meclub.model.modelFood.Food;
import com.valnedor.meclub.model.modelFood.Recommend;
import com.valnedor.meclub.model.modelShop.Shop;
import com.valnedor.meclub.model.modelTravel.Travel;
import com.valnedor.meclub.model.modelTravel.Widget;

@Keep
public class Data {
    /**
     * Several fields share the simple name of their type. In expressions such as OurPicks =
     * ourPicks, the name refers to the field.
     */
    private OurPicks[] OurPicks;
    private OtherOffer[] OtherOffer;
    private com.valnedor.meclub.model.modelNew.GuidesAndTips[] GuidesAndTips;
    @Expose
    @SerializedName("Stories")
    private Stories[] Stories;
    private Featured[] Featured;
    private Banner[] banner;
    /**
     * Three separately keyed popup slots share one type. Nothing here chooses between them, so the
     * caller decides which one applies.
     */
    private Popup popup;
    private Popup HomePopup;
    private Popup popupAndroid;
    /**
     * Flight, Hotel and Travel all hold Travel items and differ only in which field is filled.
     */
    private Travel[] Flight;
    private Travel[] Hotel;
    private Travel[] Travel;
    private String[] Category;
    private Widget widget;
    private Shop[] Shop;
    private Sub_menu[] sub_menu;
    /**
     * Primitive, so an unset value reads as false rather than null.
     */
    private boolean IsRecommend;
    private Food[] Food;
    private Filter Filter;
    private Settings Settings;
    private Recommend[] Recommend;
    /**
     * Tickets and Coupons share the Coupons element type.
     */
    private Coupons[] Tickets;
    private Coupons[] Coupons;

    /**
     * Getters here return the stored array itself, and setters keep the array they are passed. A
     * write through either reference changes what this object holds.
     */
    public GuidesAndTips[] getGuidesAndTips() {
        return GuidesAndTips;
    }

    public void setGuidesAndTips(com.valnedor.meclub.model.modelNew.GuidesAndTips[] guidesAndTips) {
        this.GuidesAndTips = guidesAndTips;
    }

    public com.valnedor.meclub.model.modelNew.OurPicks[] getOurPicks() {
        return OurPicks;
    }

    public void setOurPicks(com.valnedor.meclub.model.modelNew.OurPicks[] ourPicks) {
        OurPicks = ourPicks;
    }

    public OtherOffer[] getOtherOffer() {
        return OtherOffer;
    }

    public void setOtherOffer(OtherOffer[] otherOffer) {
        OtherOffer = otherOffer;
    }

    public Featured[] getFeatured() {
        return Featured;
    }

    public void setFeatured(Featured[] featured) {
        Featured = featured;
    }

    public Banner[] getBanner() {
        return banner;
    }

    public void setBanner(Banner[] banner) {
        this.banner = banner;
    }


    public Stories[] getStories() {
        return Stories;
    }

    public void setStories(Stories[] stories) {
        Stories = stories;
    }



    public Travel[] getFlight() {
        return Flight;
    }

    public void setFlight(Travel[] flight) {
        Flight = flight;
    }

    public Travel[] getHotel() {
        return Hotel;
    }

    public void setHotel(Travel[] hotel) {
        Hotel = hotel;
    }

    public Travel[] getTravel() {
        return Travel;
    }

    public void setTravel(Travel[] travel) {
        this.Travel = travel;
    }

    public String[] getCategory() {
        return Category;
    }

    public void setCategory(String[] category) {
        Category = category;
    }

    public Widget getWidget() {
        return widget;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }

    public Shop[] getShop() {
        return Shop;
    }

    public void setShop(Shop[] shop) {
        this.Shop = shop;
    }

    public Sub_menu[] getSub_menu() {
        return sub_menu;
    }

    public void setSub_menu(Sub_menu[] sub_menu) {
        this.sub_menu = sub_menu;
    }

    public boolean getIsRecommend() {
        return IsRecommend;
    }

    public void setIsRecommend(boolean IsRecommend) {
        this.IsRecommend = IsRecommend;
    }

    public Food[] getFood() {
        return Food;
    }

    public void setFood(Food[] food) {
        Food = food;
    }

    public Filter getFilter() {
        return Filter;
    }

    public void setFilter(Filter filter) {
        Filter = filter;
    }

    @Override
    public String toString() {
        // Covers only six of the fields. An array concatenated into a string prints as its type
        // and identity hash, not its elements, so this output never shows list contents. Settings
        // prints through its own toString, or as null.
        return "Class Data [OurPicks = " + OurPicks + ", OtherOffer = " + OtherOffer + ", GuidesAndTips = " + GuidesAndTips + ", banner = " + banner + ", Featured = " + Featured + ", Settings = " + Settings + "]";
    }

    public Settings getSettings() {
        return Settings;
    }

    public void setSettings(Settings Settings) {
        this.Settings = Settings;
    }

    public Recommend[] getRecommend() {
        return Recommend;
    }

    public void setRecommend(Recommend[] recommend) {
        Recommend = recommend;
    }

    public Popup getPopup() {
        return popup;
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    public Popup getPopupAndroid() {
        return popupAndroid;
    }

    public void setPopupAndroid(Popup popupAndroid) {
        this.popupAndroid = popupAndroid;
    }

    public Popup getHomePopup() {
        return HomePopup;
    }

    public void setHomePopup(Popup homePopup) {
        this.HomePopup = homePopup;
    }

    public Coupons[] getCoupons() {
        return Coupons;
    }

    public void setCoupons(Coupons[] coupons) {
        this.Coupons = coupons;
    }

    public Coupons[] getTickets() {
        return Tickets;
    }

    public void setTickets(Coupons[] tickets) {
        Tickets = tickets;
    }
}

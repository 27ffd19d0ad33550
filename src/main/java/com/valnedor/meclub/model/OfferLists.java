/*
 * Holds one offer record as a flat set of fields, with a getter and a setter for most of them.
 * Much of the data has two spellings. The camelCase private fields (offerName, eventVenue,
 * claimTime, trackingSpeed) are filled by the constructor. The snake_case public fields
 * (offer_name, event_venue, claim_time, tracking_speed) are filled only by setters or direct
 * assignment. A reader must therefore pick the getter that matches how the object was built.
 * Nothing is validated or converted: each getter returns its field exactly as last stored.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class OfferLists implements Serializable {

    /**
     * Public and also reached through getFeast_title/setFeast_title; the constructor never sets
     * it, so it is null until assigned.
     */
    public String Feast_title;
    /**
     * The constructor does not touch thumbnail, title, sub_title or type, so thumbnail reads 0 and
     * the others read null until their setters run.
     */
    private int thumbnail;
    private String title;
    private String sub_title;
    private String type;

    /**
     * Primitive int; the constructor unboxes its Integer argument, so passing a null id throws
     * NullPointerException.
     */
    private int id;
    private String offerName;
    private String offerTitle;
    private String validity;
    private String price;
    private String offerDescription;
    private String offerDetails;

    /**
     * Public as well as behind getImages/setImages; the constructor stores the caller's list
     * reference, so later changes to that list show up here too.
     */
    public ArrayList<String> images;

    /**
     * Stays null until the constructor or setDenomination assigns it, so getDenomination can
     * return null.
     */
    private ArrayList<String> denomination = null;

    private String eventVenue;
    private String openingHours;
    private String trackingSpeed;
    private String tracking_url;
    private String claimTime;
    private String terms;
    private String details;
    private String description;
    private String toEnjoy;

    /**
     * Null by default; the constructor stores whatever list reference it is given, including null.
     */
    private ArrayList<OfferListsCategory> categories = null;

    public String category_id;

    /**
     * subCategories and sub_categories are separate lists of different element types; the
     * constructor fills only sub_categories, so subCategories stays null until setSubCategories.
     */
    private ArrayList<OfferListsSubCategory> subCategories = null;
    private ArrayList<OfferDataListsSubCategory> sub_categories = null;
    public String sub_category_id;

    /**
     * The public snake_case fields from here on are never set by the constructor; each stays null
     * until its setter or a direct assignment.
     */
    public String quantity;
    public String claim_time;
    public String offer_id;
    public String offer_name;
    public String offer_title;
    public String offer_highlight;
    /**
     * Declared together but independent, each with its own getter and setter.
     */
    public String opening_hours,event_venue;
    public String event_address;
    public String tracking_speed;
    public String image;
    private String detailed_page_url;

    /**
     * Stores each argument by reference with no copying, trimming or null checks; fields it takes
     * no argument for, such as title, type, thumbnail, subCategories and the snake_case fields,
     * keep their defaults.
     */
    public OfferLists(Integer id, String offerName, String offerTitle, String validity, String price, String offerDescription, String offerDetails, ArrayList<String> denomination, String eventVenue, String openingHours, String trackingSpeed, String tracking_url, String claimTime, String terms, String toEnjoy, ArrayList<String> images, ArrayList<OfferListsCategory> categories, ArrayList<OfferDataListsSubCategory> sub_categories) {
        this.id = id;
        this.offerName = offerName;
        this.offerTitle = offerTitle;
        this.validity = validity;
        this.price = price;
        this.offerDescription = offerDescription;
        this.offerDetails = offerDetails;
        this.denomination = denomination;
        this.eventVenue = eventVenue;
        this.openingHours = openingHours;
        this.trackingSpeed = trackingSpeed;
        this.tracking_url = tracking_url;
        this.claimTime = claimTime;
        this.terms = terms;
        this.details = details;
        this.description = description;
        this.toEnjoy = toEnjoy;
        this.images = images;
        this.categories = categories;
        this.sub_categories = sub_categories;
    }
    /**
     * List getters return the stored list itself, so a caller that adds or removes items changes
     * this object's state.
     */
    public ArrayList<OfferListsCategory> getCategories() {
        return categories;
    }
    public String getCategory_id() { return category_id;  }
    /**
     * getClaimTime reads the constructor-filled claimTime, while getClaim_time reads the
     * setter-only claim_time; the two can hold different values or one can be null.
     */
    public String getClaimTime() { return claimTime; }
    public String getClaim_time() { return claim_time;  }
    public ArrayList<String> getDenomination() { return denomination;   }

    public String getDetails() {        return details;    }

    public String getDescription() {        return description;    }

    public String getDetailed_page_url() {
        return detailed_page_url;
    }
    /**
     * Same split for the venue: eventVenue comes from the constructor, event_venue only from
     * setEvent_venue or direct assignment.
     */
    public String getEventVenue() { return eventVenue; }
    public String getEvent_venue() { return event_venue; }

    public String getFeast_title() { return Feast_title; }
    public int getId() {        return id;    }

    public String getImage() {        return image; }

    public ArrayList<String> getImages() { return images; }

    public String getOfferDescription() { return offerDescription;  }

    public String getOfferDetails() { return offerDetails;    }

    public String getOfferName() {        return offerName;    }

    public String getOfferTitle() {        return offerTitle;    }
    public String getOffer_highlight() { return offer_highlight;  }
    public String getOffer_id() { return offer_id;  }
    public String getOffer_name() {        return offer_name;    }

    public String getOffer_title() { return offer_title;  }

    public String getOpeningHours() {        return openingHours;    }

    public String getOpening_hours() { return opening_hours;  }

    public String getPrice() {  return price;   }
    public String  getQuantity() {        return quantity;    }

    public ArrayList<OfferListsSubCategory> getSubCategories() {        return subCategories;    }
    public ArrayList<OfferDataListsSubCategory> getSub_categories() { return sub_categories;    }

    public String getSub_category_id() {        return sub_category_id;    }
    public String getSub_title() {
        return sub_title;
    }
    public String getTerms() {        return terms;    }
    /**
     * Returns 0 until setThumbnail is called, because the field is a primitive that the
     * constructor does not set.
     */
    public int getThumbnail() {        return thumbnail;    }
    public String getTitle() {        return title;    }
    public String getToEnjoy() { return toEnjoy;    }
    /**
     * trackingSpeed is filled by the constructor, tracking_speed only by its setter, so these two
     * getters can disagree.
     */
    public String getTrackingSpeed() { return trackingSpeed;    }
    public String getTracking_speed() { return tracking_speed;    }
    public String getTracking_url() {        return tracking_url;    }
    public String getType() {        return type;    }
    public String getValidity() {        return validity;    }
    /**
     * Setters replace the stored reference outright; passing null is accepted and makes the
     * matching getter return null.
     */
    public void setCategories(ArrayList<OfferListsCategory> categories) {        this.categories = categories;    }
    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    } 
    public void setClaimTime(String claimTime) {        this.claimTime = claimTime;    }
    public void setClaim_time(String claim_time) {
        this.claim_time = claim_time;
    }

    public void setDenomination(ArrayList<String> denomination) {        this.denomination = denomination;    }

    public void setDescription(String description) {        this.description = description;    }
    public void setDetailed_page_url(String detailed_page_url) {
        this.detailed_page_url = detailed_page_url;
    }

    public void setDetails(String details) {        this.details = details;    }
    public void setEventVenue(String eventVenue) {        this.eventVenue = eventVenue;    }
    public void setEvent_venue(String event_venue) {        this.event_venue = event_venue;    }

    /**
     * Writes the public Feast_title field, whose name differs from the parameter only by case.
     */
    public void setFeast_title(String feast_title) {        Feast_title = feast_title;    }
    /**
     * Takes a primitive int, unlike the constructor's Integer, so this path cannot receive null.
     */
    public void setId(int id) {        this.id = id;    }
    public void setImage(String image) {        this.image = image;    }

    public void setImages(ArrayList<String> images) { this.images = images;    }

    public void setOfferDescription(String offerDescription) {        this.offerDescription = offerDescription;    }

    public void setOfferDetails(String offerDetails) {
        this.offerDetails = offerDetails;
    }

    public void setOfferName(String offerName) {        this.offerName = offerName;    }

    public void setOfferTitle(String offerTitle) {        this.offerTitle = offerTitle;    }

    public void setOffer_highlight(String offer_highlight) { this.offer_highlight = offer_highlight;    }

    public void setOffer_id(String offer_id) {        this.offer_id = offer_id;    }

    public void setOffer_name(String offer_name) {
        this.offer_name = offer_name;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public void setOffer_title(String offer_title) {        this.offer_title = offer_title;    }
    public void setOpening_hours(String opening_hours) { this.opening_hours = opening_hours;  }
    public void setPrice(String price) {        this.price = price;    }

    public void setQuantity(String quantity) {        this.quantity = quantity;    }
    public void setSubCategories(ArrayList<OfferListsSubCategory> subCategories) {        this.subCategories = subCategories;    }

    public void setSub_categories(ArrayList<OfferDataListsSubCategory> sub_categories) { this.sub_categories = sub_categories;    }
    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTerms(String terms) {        this.terms = terms;    }

    public void setThumbnail(int thumbnail) {        this.thumbnail = thumbnail;    }

    public void setTitle(String title) {        this.title = title;    }

    public void setToEnjoy(String toEnjoy) {        this.toEnjoy = toEnjoy;    }

    public void setTrackingSpeed(String trackingSpeed) {        this.trackingSpeed = trackingSpeed;    }

    public void setTracking_speed(String tracking_speed) {        this.tracking_speed = tracking_speed;    }
    public void setTracking_url(String tracking_url) {        this.tracking_url = tracking_url;    }

    public void setType(String type) {        this.type = type;    }
    public void setValidity(String validity) {
        this.validity = validity;    }
}

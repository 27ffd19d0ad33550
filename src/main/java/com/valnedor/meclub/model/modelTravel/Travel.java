/*
 * Mutable data holder for one record of category, flight, hotel and offer text fields plus an
 * array of Card objects from the modelNew package. Each field has one getter and one setter that
 * read or write it directly, with no checks, defaults or derived values. Every String getter
 * returns null until its setter runs, and promoted reads false until set. No method depends on any
 * other, so the order of calls does not matter.
 */
package com.valnedor.meclub.model.modelTravel;

import androidx.annotation.Keep;

import com.valnedor.meclub.model.modelNew.Card;

@Keep
public class Travel {

    /**
     * Array of Card entries; it may be null and no length is enforced.
     */
    private Card[] card;
    private String categoryID;
    private String categoryName;
    private String createdAt;
    private String flightHighlight;
    private String flightToCity;
    private String flightToCountry;
    private String hotelCity;
    private String hotelCountry;
    private String hotelHighlight;
    private String hotelName;
    private String id;
    private String imgUrl;
    private String name;
    private String offerHightlight;
    private String offerType;
    /**
     * Kept as text, so any comparison done on the raw value is a string comparison: "10" sorts
     * before "9" unless the caller parses it first.
     */
    private String priority;
    /**
     * Primitive boolean, so unlike the String fields it can never be null and starts as false.
     */
    private boolean promoted;
    private String slug;
    private String subCategory;
    /**
     * No serialized-name annotation is present, so any name-based mapping sees field names exactly
     * as written, including sub_category_id. This field and subCategory are independent, and
     * setting one leaves the other unchanged.
     */
    private String sub_category_id;
    private String tag;
    private String textIcon;
    private String title;

    /**
     * Returns the stored array itself rather than a copy, so writing into its elements changes
     * this object's state.
     */
    public Card[] getCard ()
    {
        return card;
    }

    public String getCategoryID ()
    {
        return categoryID;
    }

    public String getCategoryName ()
    {
        return categoryName;
    }

    public String getCreatedAt ()
    {
        return createdAt;
    }

    public String getFlightHighlight ()
    {
        return flightHighlight;
    }

    public String getFlightToCity ()
    {
        return flightToCity;
    }

    public String getFlightToCountry ()
    {
        return flightToCountry;
    }

    public String getHotelCity ()
    {
        return hotelCity;
    }

    public String getHotelCountry ()
    {
        return hotelCountry;
    }

    public String getHotelHighlight ()
    {
        return hotelHighlight;
    }

    public String getHotelName ()
    {
        return hotelName;
    }

    public String getId ()
    {
        return id;
    }

    public String getImgUrl ()
    {
        return imgUrl;
    }

    public String getName ()
    {
        return name;
    }

    public String getOfferHightlight ()
    {
        return offerHightlight;
    }

    public String getOfferType ()
    {
        return offerType;
    }

    public String getPriority ()
    {
        return priority;
    }

    /**
     * Returns false both when the flag was never set and when it was set to false, so callers
     * cannot tell those cases apart.
     */
    public boolean getPromoted ()
    {
        return promoted;
    }

    public String getSlug ()
    {
        return slug;
    }

    public String getSubCategory ()
    {
        return subCategory;
    }

    public String getSub_category_id ()
    {
        return sub_category_id;
    }

    public String getTag ()
    {
        return tag;
    }

    public String getTextIcon ()
    {
        return textIcon;
    }

    public String getTitle ()
    {
        return title;
    }

    /**
     * Stores the caller's array reference without copying it; later changes the caller makes to
     * that array show through getCard.
     */
    public void setCard (Card[] card)
    {
        this.card = card;
    }

    public void setCategoryID (String categoryID)
    {
        this.categoryID = categoryID;
    }

    public void setCategoryName (String categoryName)
    {
        this.categoryName = categoryName;
    }

    public void setCreatedAt (String createdAt)
    {
        this.createdAt = createdAt;
    }

    public void setFlightHighlight (String flightHighlight)
    {
        this.flightHighlight = flightHighlight;
    }

    public void setFlightToCity (String flightToCity)
    {
        this.flightToCity = flightToCity;
    }

    public void setFlightToCountry (String flightToCountry)
    {
        this.flightToCountry = flightToCountry;
    }

    public void setHotelCity (String hotelCity)
    {
        this.hotelCity = hotelCity;
    }

    public void setHotelCountry (String hotelCountry)
    {
        this.hotelCountry = hotelCountry;
    }

    public void setHotelHighlight (String hotelHighlight)
    {
        this.hotelHighlight = hotelHighlight;
    }

    public void setHotelName (String hotelName)
    {
        this.hotelName = hotelName;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setImgUrl (String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public void setOfferHightlight (String offerHightlight)
    {
        this.offerHightlight = offerHightlight;
    }

    public void setOfferType (String offerType)
    {
        this.offerType = offerType;
    }

    public void setPriority (String priority)
    {
        this.priority = priority;
    }

    public void setPromoted (boolean promoted)
    {
        this.promoted = promoted;
    }

    public void setSlug (String slug)
    {
        this.slug = slug;
    }

    public void setSubCategory (String subCategory)
    {
        this.subCategory = subCategory;
    }

    public void setSub_category_id (String sub_category_id)
    {
        this.sub_category_id = sub_category_id;
    }

    public void setTag (String tag)
    {
        this.tag = tag;
    }

    public void setTextIcon (String textIcon)
    {
        this.textIcon = textIcon;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

}

/*
 * Holds one cashback listing as nine optional strings, each with a plain getter and setter, and
 * toString prints all nine. subCategory and subCategoryName are separate fields, as are categoryID
 * and icon_subcategory, and nothing derives one from another. A new instance has every field null.
 */
package com.valnedor.meclub.model.modelNew;

import androidx.annotation.Keep;

@Keep
public class Cashback{

    private String imgUrl;
    private String subCategory;
    private String address;
    private String offerHightlight;
    private String id;
    /**
     * The underscore is kept in the accessors getIcon_subcategory and setIcon_subcategory, and any
     * mapper that matches keys by field name would look for icon_subcategory.
     */
    private String icon_subcategory;
    private String title;
    private String categoryID;
    private String subCategoryName;

    public String getImgUrl ()
    {
        return imgUrl;
    }

    public void setImgUrl (String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getSubCategory ()
    {
        return subCategory;
    }

    public void setSubCategory (String subCategory)
    {
        this.subCategory = subCategory;
    }

    public String getAddress ()
    {
        return address;
    }

    public void setAddress (String address)
    {
        this.address = address;
    }

    public String getOfferHightlight ()
    {
        return offerHightlight;
    }

    public void setOfferHightlight (String offerHightlight)
    {
        this.offerHightlight = offerHightlight;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getIcon_subcategory ()
    {
        return icon_subcategory;
    }

    public void setIcon_subcategory (String icon_subcategory)
    {
        this.icon_subcategory = icon_subcategory;
    }

    public String getTitle ()
    {
        return title;
    }

    public void setTitle (String title)
    {
        this.title = title;
    }

    public String getCategoryID (){
        return  categoryID;
    }

    public void setCategoryID(String categoryID){
        this.categoryID = categoryID;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    @Override
    public String toString()
    {
        // Plain concatenation prints every unset field as null, for example "title = null", rather
        // than skipping it.
        return "Class Cashback [imgUrl = "+imgUrl+", subCategory = "+subCategory+", address = "+address+", offerHightlight = "+offerHightlight+", id = "+id+", icon_subcategory = "+icon_subcategory+", title = "+title+", categoryID = "+categoryID + ", subCategoryName = " + subCategoryName + "]";
    }
}

/*
 * Holds one story entry, with counts such as likes and the ids kept as strings rather than
 * numbers.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class StoriesModel implements Serializable {
    public String id;
    public String category_id;
    public String category_name;
    public String sub_category_name;
    public String title;
    public String likes;
    public String description;
    public String detailed_page_url;
    public String image;


}

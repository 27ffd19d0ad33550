/*
 * Holds one story card's id, title, description, like count, thumbnail and page URL, all as
 * strings.
 */
package com.valnedor.meclub.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class StoryLists implements Serializable {

    public String id;
    public String title;
    public String desc;
    public String like_count;
    public String thumbnail;
    public String detailed_page_url;
    /**
     * The no-arg constructor leaves every field null.
     */
    public StoryLists() {  }
    /**
     * Takes its arguments in field declaration order and assigns each one directly, without
     * checks.
     */
    public StoryLists(String id, String title, String desc, String like_count, String thumbnail, String detailed_page_url) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.like_count = like_count;
        this.thumbnail = thumbnail;
        this.detailed_page_url = detailed_page_url;
    }

}

/*
 * Plain data holder for an explore-more category card: a name, a second text and an int thumbnail,
 * which ExploreMoreCategoriesAdapter passes to Glide as a drawable resource id.
 */
package com.valnedor.meclub.adapter.home;

public class ExploreMoreCategories {
    private String name, songsBy;
    private int thumbnail;

    public ExploreMoreCategories() {
    }

    public ExploreMoreCategories(String name, String songsBy, int thumbnail) {
        this.name = name;
        this.songsBy = songsBy;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSongsBy() {
        return songsBy;
    }

    public void setSongsBy(String songsBy) {
        this.songsBy = songsBy;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }
}

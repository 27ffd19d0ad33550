/*
 * Plain data holder for a trending-offer tile: a name, a second string kept as songsBy, and an int
 * thumbnail that TrendingOffersAdapter loads as a drawable resource ID. The no-argument
 * constructor leaves both strings null and the thumbnail 0.
 */
package com.valnedor.meclub.adapter.home;

public class TrendingOffers {

    private String name;
    private String songsBy;
    private int thumbnail;

    public TrendingOffers() {
    }

    public TrendingOffers(String name, String songsBy, int thumbnail) {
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

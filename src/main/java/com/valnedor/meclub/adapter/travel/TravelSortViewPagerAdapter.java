/*
 * Holds no state of its own: clearAllFragment forwards to removeAllFragments, and everything else,
 * including adding pages, comes from FragmentTabAdapter.
 */
package com.valnedor.meclub.adapter.travel;

import androidx.fragment.app.FragmentManager;

import app.carousel.FragmentTabAdapter;

/**
 * The tab pages of the older travel screen (WebDetailedTravelFragment): the travel tab adapter
 * under the name that screen uses, with its clearAllFragment.
 */
public class TravelSortViewPagerAdapter extends FragmentTabAdapter {

    public TravelSortViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void clearAllFragment() {
        removeAllFragments();
    }
}

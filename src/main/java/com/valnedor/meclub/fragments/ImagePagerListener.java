/*
 * Forwards page selection on the detail screen's image pager to that screen's MediaPagerAdapter,
 * so the adapter shows the chosen page. Scroll callbacks are ignored.
 */
package com.valnedor.meclub.fragments;

import androidx.viewpager.widget.ViewPager;

class ImagePagerListener implements ViewPager.OnPageChangeListener {

    final ValneDorStoreDetailFragment outer;

    ImagePagerListener(ValneDorStoreDetailFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // nothing
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Reads the fragment's adapter and pager fields on each call, so it follows the ones a
        // reload puts in place.
        outer.imagePagerAdapter.showPage(outer.imagePager, position);
    }
}

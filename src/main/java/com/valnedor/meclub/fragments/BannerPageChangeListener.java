/*
 * Forwards each page selection in the banner pager to the fragment's banner adapter through
 * showPage. The adapter and pager fields are read when the callback fires, so they follow the
 * latest response. Scroll callbacks do nothing.
 */
package com.valnedor.meclub.fragments;

import androidx.viewpager.widget.ViewPager;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final ShopCashbackDetailFragment fragment;

    BannerPageChangeListener(ShopCashbackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.bannerAdapter.showPage(fragment.bannerPager, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

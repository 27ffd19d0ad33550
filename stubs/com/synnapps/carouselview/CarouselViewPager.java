// Stand-in for com.synnapps.carouselview.CarouselViewPager (CarouselView library; not served): the pager inside a CarouselView.
package com.synnapps.carouselview;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class CarouselViewPager extends ViewPager {
    public CarouselViewPager(Context context) {
        super(context);
    }
}

// Stand-in for com.synnapps.carouselview.CarouselView (CarouselView library; not served): a pager of pageCount pages built by the ViewListener, turning every slideInterval ms.
package com.synnapps.carouselview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.melvadex.oneflexi.android.member.R;

public class CarouselView extends FrameLayout {
    private static final int DEFAULT_SLIDE_INTERVAL = 3500;

    private final CarouselViewPager containerViewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewListener viewListener;
    private int pageCount;
    private int slideInterval = DEFAULT_SLIDE_INTERVAL;
    private float radius;

    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 1) {
                containerViewPager.setCurrentItem((containerViewPager.getCurrentItem() + 1) % pageCount, true);
            }
            scheduleSlide();
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * No carousel attributes from the layout, such as slideInterval or pageCount, are read here,
     * unlike the library, so they take effect only when set in code.
     */
    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        containerViewPager = new CarouselViewPager(context);
        containerViewPager.setId(R.id.vp_pager);
        // First child, so views the layout puts inside the carousel (an indicator) stay on top.
        addView(containerViewPager, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
        resetAdapter();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        resetAdapter();
    }

    public void setSlideInterval(int slideInterval) {
        this.slideInterval = slideInterval;
        scheduleSlide();
    }

    /** Radius of the page indicator dots; this carousel draws no indicator of its own. */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    private void resetAdapter() {
        containerViewPager.setAdapter(new CarouselPagerAdapter());
        scheduleSlide();
    }

    private void scheduleSlide() {
        handler.removeCallbacks(slideRunnable);
        if (pageCount > 1 && slideInterval > 0 && isAttachedToWindow()) {
            handler.postDelayed(slideRunnable, slideInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleSlide();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(slideRunnable);
        super.onDetachedFromWindow();
    }

    private class CarouselPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewListener == null ? 0 : pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            View view = viewListener.setViewForPosition(position);
            if (view == null) {
                throw new RuntimeException("View can not be null for position " + position);
            }
            collection.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

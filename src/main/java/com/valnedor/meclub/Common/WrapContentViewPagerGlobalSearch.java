/*
 * ViewPager for search results that sizes itself to the height of the current page supplied by its
 * provider and lets swiping be turned off; paging begins enabled.
 */
package com.valnedor.meclub.Common;

import ui.globalsearch.GlobalSearchPagerAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPagerGlobalSearch extends ViewPager {

    private boolean pagingEnabled;
    /**
     * Required before the first measure pass; onMeasure dereferences it directly.
     */
    private GlobalSearchPagerAdapter viewProvider;

    public WrapContentViewPagerGlobalSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = true;
    }

    public void setViewProvider(GlobalSearchPagerAdapter provider) {
        this.viewProvider = provider;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = viewProvider.getCurrentView();
        int height = 0;
        // With no current page the height stays 0, so the pager collapses.
        if (view != null) {
            // An unspecified height spec lets the page measure its full content height at the
            // pager's width.
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = view.getMeasuredHeight();
        }
        // The pager's height is forced to the page's: a 250px page gives exactly 250px, whatever
        // the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both touch methods return false while paging is off, so swipes are ignored.
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}

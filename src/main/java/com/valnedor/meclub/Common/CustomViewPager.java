/*
 * ViewPager whose swiping is controlled by a stored preference: a non-empty value under the paging
 * key enables it, and the key is read again on each intercepted touch event.
 */
package com.valnedor.meclub.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.valnedor.meclub.webservices.Links;

public class CustomViewPager extends ViewPager {

    private boolean pagingEnabled;
    SharedPreferencesHelper prefsHelper;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagingEnabled = false;
        prefsHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // The flag is recomputed here on every call, so a value set through setPagingEnabled lasts
        // only until the next intercepted event.
        if(prefsHelper.getString(Links.PAGING_PREF_KEY) != null && !prefsHelper.getString(Links.PAGING_PREF_KEY).equalsIgnoreCase("")){
            pagingEnabled = true;
        }else{
            pagingEnabled = false;
        }

        return pagingEnabled && super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the flag as last set by onInterceptTouchEvent or setPagingEnabled; it starts false,
        // so swipes are ignored until one of them enables it.
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

}

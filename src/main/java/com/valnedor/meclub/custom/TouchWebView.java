/*
 * WebView that, on every touch event it receives, asks its parent views not to intercept the
 * gesture, so scrolling stays with the web content.
 */
package com.valnedor.meclub.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchWebView extends WebView {

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Handles touch events
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        requestDisallowInterceptTouchEvent(true);

        return super.onTouchEvent(event);
    }
}

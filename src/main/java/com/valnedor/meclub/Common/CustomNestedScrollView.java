/*
 * Scroll view that adds up absolute finger travel on each axis over a gesture and declines to
 * intercept once horizontal travel exceeds vertical, leaving sideways drags to its children; other
 * events use NestedScrollView's own interception.
 */
package com.valnedor.meclub.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {

    private float lastY;
    private float lastX;
    private int edgeSlop;
    /**
     * Running sums of absolute per-move deltas since the last ACTION_DOWN, so direction reversals
     * add up rather than cancel.
     */
    private float totalDx;
    private float totalDy;

    public CustomNestedScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initScrollConfig(context);
    }

    private void initScrollConfig(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        edgeSlop = viewConfiguration.getScaledEdgeSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture starts the comparison from zero, with the touch point as the
                // reference for the first move.
                totalDx = totalDy = 0;
                lastX = event.getX();
                lastY = event.getY();
                computeScroll();
                break;

            case MotionEvent.ACTION_MOVE:
                final float currentX = event.getX();
                final float currentY = event.getY();
                float diffX = Math.abs(currentX - lastX);
                float diffY = Math.abs(currentY - lastY);
                // Example: moves of (+5,+2) then (-4,+1) give totalDx 9 and totalDy 3, so false is
                // returned; equal totals, such as 0 and 0, fall through to super.
                totalDx += diffX;
                totalDy += diffY;

                lastX = currentX;
                lastY = currentY;

                // Mostly horizontal drags are left to the children
                if (totalDx > totalDy) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}

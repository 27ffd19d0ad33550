/*
 * RecyclerView with interception switched off, so touch events are offered to its child views
 * instead of being claimed by the list.
 */
package com.valnedor.meclub.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    private int lastState = 0;

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns false for every action, including ACTION_DOWN, so the list never takes over a
     * gesture from a child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}

/*
 * Finds the descendant tagged "sticky" and returns the scroll offset that brings it back to the
 * top. It adds up the view's offsets through each parent up to this scroll view, then caps the
 * current scroll at that sum. Screens call it after swapping content below the sticky view.
 */
package com.valnedor.meclub.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A scroll view with a sticky part: the child view tagged "sticky" in the layout (for example
 * a tab bar). Screens scroll back to it when their content changes, so the sticky part stays at
 * the top while the content below is replaced.
 */
public class StickyNestedScrollView extends CustomNestedScrollView {

    public static final String STICKY_TAG = "sticky";

    public StickyNestedScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The scroll position that puts the sticky view back at the top once it has scrolled above it,
     * or the current position while the sticky view is still below the top (so the content is not
     * pulled up); 0 without a sticky view.
     */
    public int getScrollYToResetScrollStickyView() {
        View sticky = findViewWithTag(STICKY_TAG);
        if (sticky == null) {
            return 0;
        }
        // getTop is measured from the direct parent, so the offsets are summed. For example, a
        // sticky view at 40 inside a child at 300 gives 340.
        int top = 0;
        View view = sticky;
        while (view != null && view != this) {
            top += view.getTop();
            // The walk ends at this scroll view, or at the root when the parent is not a View.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // With top 340, a scrollY of 500 gives 340, which scrolls back up; a scrollY of 100 stays
        // 100.
        return Math.min(getScrollY(), top);
    }
}

/*
 * Paints a divider drawable as a horizontal strip under each visible RecyclerView row except the
 * last, spanning the list's width inside its left and right padding. The one drawable passed to
 * the constructor is reused for every row, and onDrawOver runs after the rows are drawn, so the
 * dividers sit on top of them.
 */
package com.valnedor.meclub.custom;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class DividerItemDecorator extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    public DividerItemDecorator(Drawable divider){
        mDivider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        //Draw separator from Item Start to second last item
        for(int i =0;i<=childCount-2;i++){
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts below the row's bottom margin and is as tall as the drawable's
            // intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);
        }
    }
}

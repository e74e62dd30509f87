/*
 * Spaces grid or list items so that the left and right shares of neighbouring columns add up to
 * the full spacing, with the outer edges included or left bare.
 */
package com.pelrodex.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrodex.base.util.ScreenUtil2;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean includeEdge;

    public SpacesItemDecoration(int spacingDp, boolean includeEdge) {
        this.spacing = spacingDp;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = 1;

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
        }

        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int dp1 = ScreenUtil2.dpToPx(spacing, view.getContext());
        if (includeEdge) {
            // With 3 columns and 30 px, left is 30, 20, 10 and right is 10, 20, 30. Each inner gap
            // is 10 + 20, the outer edges get 30, and the first row also gets a top margin.
            outRect.left = dp1 - column * dp1 / spanCount;
            outRect.right = (column + 1) * dp1 / spanCount;
            if (position < spanCount) {
                outRect.top = dp1;
            }
            outRect.bottom = dp1;
        } else {
            // In the same example, left is 0, 10, 20 and right is 20, 10, 0. The outer edges get
            // nothing, and only rows after the first get the top gap.
            outRect.left = column * dp1 / spanCount;
            outRect.right = dp1 - (column + 1) * dp1 / spanCount;
            if (position >= spanCount) {
                outRect.top = dp1;
            }
        }
    }
}

/*
 * Gives each grid item a right margin sized by its column, so the spacing is shared across a row.
 * The spacing is given in dp and is converted with ScreenUtil2.dpToPx first.
 */
package com.pelrodex.view.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrodex.base.util.ScreenUtil2;

public class SpaceItemRightDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean reverse;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = 1;

        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager)layoutManager).getSpanCount();
        }

        int column = parent.getChildAdapterPosition(view) % spanCount;
        int dp1 = ScreenUtil2.dpToPx(spacing, view.getContext());
        // With 3 columns and 30 px, the normal case gives 20, 10 and 0 for columns 0 to 2, while
        // reverse gives 10, 20 and 30.
        if (reverse){
            outRect.right = (column + 1) * dp1 / spanCount;
        }else {
            outRect.right = dp1 - (column + 1) * dp1 / spanCount;
        }
    }
}

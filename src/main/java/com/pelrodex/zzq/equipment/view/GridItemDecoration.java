package com.pelrodex.zzq.equipment.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 为RecyclerView设置Grid类型item间的间距
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = spacing;
        // The first column gets no left gap. With spanCount 4, that is positions 0, 4 and 8.
        // spanCount is a divisor here, so it must not be zero.
        outRect.left = parent.getChildLayoutPosition(view) % spanCount == 0 ? 0 : spacing;
    }
}

package com.pelrodex.zzq.equipment.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 为RecyclerView设置Grid类型item间的间距
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public GridItemDecoration() {
    }

    public GridItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = spacing;
        // The first column gets no left gap. With spanCount 4, that is positions 0, 4 and 8.
        // The divisor must not be zero, so an unset spanCount falls back to the layout manager's span count.
        int span = spanCount;
        if (span <= 0) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        }
        outRect.left = parent.getChildLayoutPosition(view) % span == 0 ? 0 : spacing;
    }
}

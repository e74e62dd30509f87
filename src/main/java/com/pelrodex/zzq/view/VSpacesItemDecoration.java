/*
 * Adds a fixed 5 dp gap, converted by screen density, above every RecyclerView item except the one
 * at layout position 0.
 */
package com.pelrodex.zzq.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VSpacesItemDecoration extends RecyclerView.ItemDecoration
{
    private int space;

    public VSpacesItemDecoration(int space)
    {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        // For example, at density 3 the items at positions 1 and later get 15 px above them, and
        // the first item gets 0.
        outRect.top = (parent.getChildLayoutPosition(view) == 0) ? 0 : dpToPx(view.getContext(), 5);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating.
     */
    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * Puts a 5 dp gap above each item except the one at layout position 0.
 */
package com.pelrodex.view.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public VSpacesItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    private int dpToPx(Context context,float dp) {
        // Rounds to the nearest pixel. At density 1.5, 5 dp is 7.5 + 0.5, which truncates to 8.
        return (int)((dp * context.getResources().getDisplayMetrics().density) + .5f) ;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //其余间隔
        int commonSpace =  dpToPx(view.getContext(),5.0f);
        //第一行的
        outRect.top = parent.getChildLayoutPosition(view) == 0
                ? 0 : commonSpace;
    }
}

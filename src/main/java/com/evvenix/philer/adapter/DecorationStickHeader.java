/*
 * Draws a pinned copy of the nearest sticky row over the top of the list. On each onDrawOver the
 * adapter, which must implement StickyHeaderCallback, reports which positions are sticky. The
 * decoration then builds and binds a new holder for the found position, measures it to the list
 * width and draws it. The copy is shifted up when the next sticky row pushes in.
 */
package com.evvenix.philer.adapter;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DecorationStickHeader extends RecyclerView.ItemDecoration {
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private StickyHeaderCallback callback;
    private RecyclerView recyclerView;

    /**
     * Uses the exact list width and an unspecified height so the header takes its natural height,
     * and lays it out at 0,0 so it can be drawn without being attached to the list.
     */
    private int measureHeader(View header) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(widthSpec, heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header.getMeasuredHeight();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        recyclerView = parent;
        adapter = parent.getAdapter();
        layoutManager = parent.getLayoutManager();
        callback = (StickyHeaderCallback) adapter;

        View view = parent.getChildAt(0);
        if (view == null) {
            return;
        }
        int top = 0;
        int pos = parent.getChildViewHolder(view).getPosition();
        // Walks back from the first visible position; if no row at or before it is sticky, nothing
        // is drawn.
        for (int i = pos; i >= 0; i--) {
            if (callback.isSticky(i)) {
                // the item right after the first visible one pushes the pinned header up
                if (pos + 1 < adapter.getItemCount() && callback.isSticky(pos + 1)) {
                    View nextHeader = parent.getChildAt(1);
                    if (layoutManager.getDecoratedTop(nextHeader) >= 0) {
                        top = layoutManager.getDecoratedTop(nextHeader);
                    }
                }

                RecyclerView.ViewHolder holder = recyclerView.getAdapter().onCreateViewHolder(parent, recyclerView.getAdapter().getItemViewType(i));
                recyclerView.getAdapter().bindViewHolder(holder, i);
                int finalTop = measureHeader(holder.itemView);
                c.save();
                // Example: a 60px header with the next header's top at 40 shifts by -20. A top of
                // 0, or a top of 60 or more, leaves the header at the top.
                if (top < holder.itemView.getMeasuredHeight() && top > 0) {
                    c.translate(0, top - finalTop);
                }
                holder.itemView.draw(c);
                c.restore();
                break;
            }
        }
    }

    public interface StickyHeaderCallback {
        boolean isSticky(int position);
    }
}

/*
 * Grouped list that draws the current group's header fixed at the top, on top of the rows. The
 * header is drawn onto the canvas and is not added as a child, so it gets no touches of its own.
 * Only a PinnedHeaderAdapter enables pinning. setAdapter resets the cached header, and
 * dispatchDraw rebuilds it only when the top row's group changes. The nested click listener turns
 * raw list positions into group and child indices.
 */
package com.pelrodex.view.pinnedHeaderListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * 分组列表：当前组的组头固定在顶部，被下一组的组头推上去
 */
public class PinnedHeaderListView extends OverScrollListView {
    private PinnedHeaderAdapter adapter;
    private View pinnedHeader;
    /**
     * -1 means no header has been built yet.
     */
    private int pinnedGroup = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter leaves this null, so dispatchDraw draws no pinned header.
        this.adapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
        pinnedHeader = null;
        pinnedGroup = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Header views added to the list come before the adapter's rows, so they are subtracted.
        // While they are visible, first is negative and nothing is pinned.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || getChildCount() == 0 || first < 0 || first >= adapter.getCount()) {
            return;
        }
        int group = adapter.getGroupForPosition(first);
        // The header view is rebuilt only when the group changes. Otherwise the cached view is
        // remeasured and redrawn.
        if (group != pinnedGroup || pinnedHeader == null) {
            pinnedHeader = adapter.getGroupView(group, group == pinnedGroup ? pinnedHeader : null, this);
            pinnedGroup = group;
        }
        // The header is not a child, so it is measured and laid out by hand each frame at the
        // list's inner width and its own natural height.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, width, pinnedHeader.getMeasuredHeight());
        int offset = 0;
        // The push-up applies only when the second visible row is the next group's header.
        if (getChildCount() > 1 && first + 1 < adapter.getCount() && adapter.isGroupHeader(first + 1)) {
            // For example, with a 60px header and the next header's top at 40, the offset is -20
            // and the pinned header slides up. At 100 the result is 40, which min clamps to 0.
            offset = Math.min(0, getChildAt(1).getTop() - pinnedHeader.getMeasuredHeight());
        }
        // The translate is undone by restore, so later drawing is not shifted.
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    /** 点击回调给出组号和组内序号 */
    public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

        public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

        public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
            ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
            if (listAdapter instanceof HeaderViewListAdapter) {
                // Positions count added header views, so they are removed before mapping onto the
                // grouped adapter.
                rawPosition -= ((HeaderViewListAdapter) listAdapter).getHeadersCount();
                listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
            }
            // Clicks on added headers, footers or rows of any other adapter are ignored.
            if (!(listAdapter instanceof PinnedHeaderAdapter) || rawPosition < 0 || rawPosition >= listAdapter.getCount()) {
                return;
            }
            PinnedHeaderAdapter sectioned = (PinnedHeaderAdapter) listAdapter;
            int section = sectioned.getGroupForPosition(rawPosition);
            int position = sectioned.getChildForPosition(rawPosition);
            if (position < 0) {
                onSectionClick(adapterView, view, section, id);
            } else {
                onItemClick(adapterView, view, section, position, id);
            }
        }
    }
}

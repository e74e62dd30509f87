/*
 * List with grouped rows. A group is a run of consecutive items with the same header id. Each
 * group's first row shows its header inline, and the current group's header is also drawn fixed at
 * the top. setAdapter wraps the given adapter so that each row becomes a vertical layout holding
 * an optional header above the item view. dispatchDraw pins and pushes the top header in the same
 * way as the pinned-header list.
 */
package com.pelrodex.view.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 带分组头的列表：每组第一项上方显示组头，当前组的组头固定在顶部，被下一组推上去
 */
public class StickyListHeadersListView extends ListView {
    private StickyListHeadersAdapter adapter;
    private View stickyHeader;
    /**
     * Long.MIN_VALUE means no header has been built yet.
     */
    private long stickyId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this overload sets the grouped adapter. While it is null, dispatchDraw pins nothing.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        stickyHeader = null;
        stickyId = Long.MIN_VALUE;
        super.setAdapter(new WrapperAdapter(adapter));
    }

    boolean isFirstOfGroup(int position) {
        // For example, header ids A, A, B make positions 0 and 2 the first of their groups.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int first = getFirstVisiblePosition();
        // Added header views are not subtracted here, so positions are taken directly as adapter
        // positions.
        if (adapter == null || getChildCount() == 0 || first >= adapter.getCount()) {
            return;
        }
        long id = adapter.getHeaderId(first);
        // The header view is rebuilt only when the top row's header id changes.
        if (id != stickyId || stickyHeader == null) {
            stickyHeader = adapter.getHeaderView(first, id == stickyId ? stickyHeader : null, this);
            stickyId = id;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        stickyHeader.layout(0, 0, width, stickyHeader.getMeasuredHeight());
        int offset = 0;
        // The push-up applies only when the second visible row starts a new group. For example,
        // with a 60px header and that row at top 40, the offset is -20.
        if (getChildCount() > 1 && first + 1 < adapter.getCount() && isFirstOfGroup(first + 1)) {
            offset = Math.min(0, getChildAt(1).getTop() - stickyHeader.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        stickyHeader.draw(canvas);
        canvas.restore();
    }

    /** 每项外包一层：组内第一项在上方加组头，位置与原适配器一一对应 */
    private class WrapperAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter delegate;

        WrapperAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifyDataSetChanged reaches
            // the list.
            delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            // The view types are the wrapped adapter's, so a recycled wrapper holds an item view
            // of the same type.
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are always wrappers created below, so the cast holds.
            LinearLayout wrapper = (LinearLayout) convertView;
            if (wrapper == null) {
                wrapper = new LinearLayout(getContext());
                wrapper.setOrientation(LinearLayout.VERTICAL);
            }
            View oldHeader = null;
            View oldItem = null;
            // Two children mean a header and an item, and one child means the item alone. These
            // are reused as convertViews.
            if (wrapper.getChildCount() == 2) {
                oldHeader = wrapper.getChildAt(0);
                oldItem = wrapper.getChildAt(1);
            } else if (wrapper.getChildCount() == 1) {
                oldItem = wrapper.getChildAt(0);
            }
            // Old views are detached first, because a view that still has a parent cannot be added
            // again.
            wrapper.removeAllViews();
            // A recycled wrapper may have had a header, so the header is re-added only when this
            // position starts a group.
            if (isFirstOfGroup(position)) {
                wrapper.addView(delegate.getHeaderView(position, oldHeader, wrapper));
            }
            wrapper.addView(delegate.getView(position, oldItem, wrapper));
            return wrapper;
        }
    }
}

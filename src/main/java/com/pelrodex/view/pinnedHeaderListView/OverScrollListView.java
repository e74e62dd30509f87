/*
 * ListView that reports a pull-down at the top and reaching the bottom. Refresh detection hooks
 * overScrollBy, and it fires at most once per touch gesture because onTouchEvent clears the latch
 * on release. Load-more detection runs in onScrollChanged. It fires once for each distinct item
 * count, and only while hasMore is true. Listeners are optional, and nothing fires while they are
 * null.
 */
package com.pelrodex.view.pinnedHeaderListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 列表在顶部继续下拉时通知刷新，滚到底部且还有更多时通知加载更多
 */
public class OverScrollListView extends ListView {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts true. When it is false, load-more calls stop until it is set back.
     */
    private boolean hasMore = true;
    /**
     * Latched after a refresh notification and cleared on ACTION_UP or ACTION_CANCEL, which limits
     * refresh calls to one per gesture.
     */
    private boolean refreshNotified;
    /**
     * The item count at the last load-more call. -1 means none yet, so the first bottom reach
     * always notifies.
     */
    private int loadMoreCount = -1;

    public interface OnRefreshListener {
        /**
         * Only the one-argument onRefresh is called from this class.
         */
        void onRefresh();

        /** 在顶部继续下拉，object 为列表本身 */
        void onRefresh(Object object);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public OverScrollListView(Context context) {
        super(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // isTouchEvent excludes fling overscroll. A negative deltaY at first position 0 is a drag
        // past the top.
        if (isTouchEvent && deltaY < 0 && !refreshNotified && refreshListener != null && getFirstVisiblePosition() == 0) {
            refreshNotified = true;
            refreshListener.onRefresh(this);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            refreshNotified = false;
        }
        return super.onTouchEvent(ev);
    }

    /** 每滚到底一次（且条数变化过）只通知一次加载更多 */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int count = getCount();
        if (hasMore && loadMoreListener != null && count > 0 && count != loadMoreCount
                && getLastVisiblePosition() >= count - 1) {
            // For example, reaching the bottom with 20 items notifies once and records 20. Further
            // scrolling at 20 stays silent, and the next bottom after growth to 40 notifies again.
            // A load that adds nothing also stays silent.
            loadMoreCount = count;
            loadMoreListener.onLoadMore();
        }
    }
}

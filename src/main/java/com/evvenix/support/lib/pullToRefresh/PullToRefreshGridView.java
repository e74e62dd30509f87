/*
 * Pull-to-refresh wrapper whose refreshable view is a two-column GridView. A scroll listener on
 * the grid calls the last-item listener when load-more is on and the end is in view. A text footer
 * is added lazily after the grid and is hidden or shown again as needed.
 */
package com.evvenix.support.lib.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;

/** A pull-to-refresh two-column GridView: tells the last-item listener when load-more is on, and shows a text footer under the grid. */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {
    private TextView mFooter;
    private boolean mLoadMore;
    private OnLastItemVisibleListener mLastItemVisibleListener;

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes are not passed to the GridView, so the XML attributes apply to the
        // wrapper only.
        GridView grid = new GridView(context);
        grid.setNumColumns(2);
        grid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires when the last item is visible; for example, first 10, visible 6 and total
                // 16 gives 16 >= 16. total > 0 keeps an empty grid from firing. It fires on every
                // scroll callback while the end stays in view, so the listener must tolerate
                // repeats.
                if (mLoadMore && mLastItemVisibleListener != null && total > 0 && first + visible >= total) {
                    mLastItemVisibleListener.onLastItemVisible();
                }
            }
        });
        return grid;
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mLastItemVisibleListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void dismissFooterView() {
        // Hides the footer but keeps it, so a later showNoMoreFooterView reuses it.
        if (mFooter != null) mFooter.setVisibility(GONE);
    }

    public void showNoMoreFooterView(String text) {
        if (mFooter == null) {
            mFooter = new TextView(getContext());
            mFooter.setGravity(Gravity.CENTER);
            // Created once and inserted right after the grid among the wrapper's children.
            addView(mFooter, indexOfChild(getRefreshableView()) + 1);
        }
        mFooter.setText(text);
        mFooter.setVisibility(VISIBLE);
    }
}

/*
 * Wraps a ListView in the pull-to-refresh base and adds two paging states to it. The first page
 * (page 1 or less) shows its loading or retry view as the list's empty view, placed as a sibling
 * right after the list. Later pages keep their rows and instead show one lazily built footer
 * TextView, whose text means loading, failed or no more. The show methods and the footer click
 * share the loadingMore flag. The retry view and the failed footer both read the retry listener
 * field at click time. Callers call showLoading, then hideLoading or showRetry, and watch the end
 * of the list through the last-item listener.
 */
package com.evvenix.lol.support.lib.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;

/** A pull-to-refresh ListView with an empty view for the first page (loading or retry) and a footer for the next pages (loading, failed with retry, no more). */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    /**
     * Created on first use by footerText and then reused; footerAdded records whether it is
     * attached to the list right now, so it is added at most once and removeFooter knows whether
     * to detach it.
     */
    private TextView footer;
    private boolean footerAdded;
    /**
     * True while a next page is loading; showLoading, showLoadMoreFooterView and the footer click
     * set it, and the failure, no-more and removeFooter paths clear it; callers read it through
     * isLoadMore.
     */
    private boolean loadingMore;
    /**
     * Read only when a retry view or the failed footer is clicked, so the most recent listener
     * given is the one called.
     */
    private IPullToRefreshRetryListener retryListener;
    private OnLastItemVisibleListener lastItemVisibleListener;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires whenever the end is on screen, e.g. first 15, visible 5, total 20 gives 20
                // >= 20, and fires again on each later scroll callback there, so the listener
                // needs its own guard such as isLoadMore; total counts the footer once it is
                // added, and an empty list (total 0) never fires.
                if (lastItemVisibleListener != null && total > 0 && first + visible >= total) {
                    lastItemVisibleListener.onLastItemVisible();
                }
            }
        });
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    public void setEmptyView(View emptyView) {
        ListView listView = getRefreshableView();
        // The old empty view is detached only when a different one replaces it, so setting the
        // same view twice leaves it in place.
        if (listView.getEmptyView() != null && listView.getEmptyView() != emptyView) {
            removeView(listView.getEmptyView());
        }
        // A view that belongs elsewhere is first taken from its old parent, since a view can have
        // only one parent, and is then inserted directly after the list at full width.
        if (emptyView != null && emptyView.getParent() != this) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            addView(emptyView, indexOfChild(listView) + 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        listView.setEmptyView(emptyView);
        // Null detaches the empty view; the list is made visible again because the adapter view's
        // empty-view handling may have hidden it while the adapter was empty.
        if (emptyView == null) {
            listView.setVisibility(VISIBLE);
        }
    }

    public void clearEmptyView() {
        setEmptyView(null);
    }

    public void setRetryListener(IPullToRefreshRetryListener listener) {
        retryListener = listener;
    }

    public void addFooter(IPullToRefreshRetryListener listener) {
        retryListener = listener;
    }

    public void showLoading(View loadingView, int page) {
        // Page 1 or less is the first page, where the loading view takes the list's place; later
        // pages keep the list and use the footer.
        if (page <= 1) {
            setEmptyView(loadingView);
        } else {
            loadingMore = true;
            footerText("正在加载...");
        }
    }

    public void showRetry(View retryView, final IPullToRefreshRetryListener listener, int page) {
        // A null listener keeps the one set before.
        if (listener != null) {
            retryListener = listener;
        }
        if (page <= 1) {
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onRequestRetry();
                    }
                }
            });
            setEmptyView(retryView);
        } else {
            // Later pages keep their rows and switch the footer to the failure text, which is the
            // only text the footer click reacts to.
            showLoadFailFooterView();
        }
    }

    public void showLoadFailFooterView() {
        loadingMore = false;
        footerText("加载失败，点击重试");
    }

    public void showNoMoreFooterView(String text) {
        loadingMore = false;
        footerText(text);
    }

    /**
     * Unlike showLoadMoreFooterView, this leaves loadingMore unchanged.
     */
    public void showFooterView() {
        footerText("正在加载...");
    }

    public void removeFooter() {
        loadingMore = false;
        if (footerAdded) {
            getRefreshableView().removeFooterView(footer);
            footerAdded = false;
        }
    }

    public boolean isLoadMore() {
        return loadingMore;
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    private void footerText(String text) {
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            // 12dp in pixels, e.g. 36 at density 3.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is compared by content, so only the failure text makes a tap count;
                    // the loadingMore check stops a second tap from starting a second retry.
                    if (!loadingMore && retryListener != null && "加载失败，点击重试".contentEquals(footer.getText())) {
                        // The state and text switch to loading before the listener runs, so the
                        // listener can set the footer's next state itself.
                        loadingMore = true;
                        footer.setText("正在加载...");
                        retryListener.onRequestLoadMoreRetry();
                    }
                }
            });
        }
        footer.setText(text);
        if (!footerAdded) {
            // Added as not selectable, so item clicks and selection skip the footer.
            getRefreshableView().addFooterView(footer, null, false);
            footerAdded = true;
        }
    }

    public void setOnPullRefreshRetryListener(IPullToRefreshRetryListener listener) {
        setRetryListener(listener);
    }

    public void initLoading(Context context) {
        if (context instanceof IPullToRefreshRetryListener) {
            setRetryListener((IPullToRefreshRetryListener) context);
        }
    }

    public void onStart(View loadingView, int page) {
        showLoading(loadingView, page);
    }

    /** For lists paged by an item cursor: the cursor "0" stands for the first page. */
    public void showRetry(View retryView, IPullToRefreshRetryListener listener, String cursor) {
        // Any cursor other than "0", null included, maps to page 2 and so to the footer.
        showRetry(retryView, listener, "0".equals(cursor) ? 1 : 2);
    }

    public void onFailure(View retryView, IPullToRefreshRetryListener listener, int page) {
        showRetry(retryView, listener, page);
    }

    public void showRetryView(View retryView, IPullToRefreshRetryListener listener, int page) {
        showRetry(retryView, listener, page);
    }

    public void showLoadMoreFooterView() {
        loadingMore = true;
        showFooterView();
    }

    public void showFooterText(String text) {
        showNoMoreFooterView(text);
    }

    public void resetFooter() {
        showFooterView();
    }

    public void hideLoading() {
        clearEmptyView();
    }

    public void onLoadComplete() {
        onRefreshComplete();
    }
}

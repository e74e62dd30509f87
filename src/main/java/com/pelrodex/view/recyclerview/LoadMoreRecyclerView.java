/*
 * A header-capable RecyclerView that asks a LoadMoreListener for more data as the user nears or
 * reaches the end of the list. Each constructor registers a LoadMoreScrollListener on the view;
 * that listener decides when the end is close and then calls checkLoadMore. checkLoadMore drops
 * the request when no listener is set, when the list is empty, or when the list sits at its very
 * top.
 */
package com.pelrodex.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LoadMoreRecyclerView extends HeaderViewRecyclerView {

    private Context context;
    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * 加载更多的监听器
     */
    private LoadMoreListener loadMoreListener;


    public LoadMoreRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        createScrollListener();
        // Because this runs in each constructor, scroll events reach the load-more logic without
        // any setup by callers.
        addOnScrollListener(mScrollListener);
    }



    private void createScrollListener(){
        mScrollListener = new LoadMoreScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }


    /**
     * Called by LoadMoreScrollListener. Each call that passes the checks below invokes onLoadMore
     * again.
     */
    final void checkLoadMore(){
        if (loadMoreListener == null){
            return;
        }

        if (headerAdapter.getItemCount() <= 0){
            return;
        }

        LayoutManager layoutManager = getLayoutManager();
        // Layout managers other than these leave the position at 0, so only the first child's top
        // decides the check below.
        int firstItemPos = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager temp = (LinearLayoutManager) layoutManager;
            firstItemPos = temp.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager temp = (GridLayoutManager) layoutManager;
            firstItemPos = temp.findFirstVisibleItemPosition();
        }

        // 已经滚动到顶部了，不做处理
        if (firstItemPos == 0 && getChildAt(0).getTop() >= 0) {
            return;
        }
        loadMoreListener.onLoadMore();

    }



    public interface LoadMoreListener{
        void onLoadMore();
    }
}

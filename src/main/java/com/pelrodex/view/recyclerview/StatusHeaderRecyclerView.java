/*
 * A header list that can show a LoadStatusView as a footer for empty and loading states, sized to
 * fill the space left below the headers. headerHeight records the headers' total height while the
 * wrapped list is empty. ensureStatusView creates the status view once and attaches it, and the
 * show methods switch what it displays. A global layout listener gives the status view its height
 * once the list has been measured.
 */
package com.pelrodex.view.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.view.R;
import com.pelrodex.view.loadstatusview.LoadStatusView;

public class StatusHeaderRecyclerView extends HeaderViewRecyclerView {

    /**
     * Starts at 0 and is updated only while the wrapped adapter has no items, so it keeps its last
     * value once items arrive.
     */
    private int headerHeight;
    private LoadStatusView statusView;


    public StatusHeaderRecyclerView(Context context) {
        super(context);
        initLayoutListener();
    }

    public StatusHeaderRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutListener();
    }

    public StatusHeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutListener();
    }

    private void initLayoutListener(){
        // setAdapter must have been called before the first layout pass, since this listener reads
        // headerAdapter.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (headerAdapter.getWrappedItemCount() == 0) {
                headerHeight = headerAdapter.getHeadersHeight();
            }
            ViewGroup.LayoutParams statusLp = statusView != null ? statusView.getLayoutParams() : null;
            // Only fills a status view still at height 0, such as one created before the list was
            // measured. With an 800 px list and 300 px of headers, it gets 500.
            if (statusLp != null && statusLp.height == 0 && getMeasuredHeight() > headerHeight) {
                statusLp.height = getMeasuredHeight() - headerHeight;
                statusView.requestLayout();
            }
        });
    }

    public void showEmptyAttention(int iconId, String attention){
        ensureStatusView();
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        if (layoutParams != null){
            layoutParams.height = getMeasuredHeight() - headerHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }else {
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getMeasuredHeight() - headerHeight);
            statusView.setLayoutParams(lp);
        }
        statusView.setEmptyAttention(iconId,attention);
        statusView.setVisibility(View.VISIBLE);
        statusView.displayEmpty();
    }


    public void ensureStatusView(){
        if (statusView == null){
            statusView = new LoadStatusView(getContext());
            // The size is fixed at creation, or after the first layout if the list was not yet
            // measured. showDefaultEmpty and showLoading keep it, and only
            // showEmptyAttention recomputes it.
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getMeasuredHeight() - headerHeight);
            statusView.setLayoutParams(lp);
        }
        // Adds the status view as a footer whenever it has no parent, which covers its first use.
        if (statusView.getParent() == null){
            addFooterView(statusView);
        }
    }

    public void hideStatusView(){
        if (statusView != null){
            // The view object is kept, so a later show call reuses it with its last size.
            removeFooterView(statusView);
        }
    }


    public void showDefaultEmpty() {
        ensureStatusView();
        statusView.setVisibility(View.VISIBLE);
        statusView.setEmptyAttention(R.drawable.no_comments_ic,"同学请坐，这里还有沙发");
        statusView.displayEmpty();
    }

    public void showLoading() {
        ensureStatusView();
        statusView.setVisibility(View.VISIBLE);
        statusView.displayLoading();
    }

    public int getHeaderHeight() {
        return headerHeight;
    }
}

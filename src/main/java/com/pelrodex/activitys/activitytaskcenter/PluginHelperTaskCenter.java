/*
 * Controls the task center's chrome. On attach it finds the refresh layout, list, title bar and
 * header views, and wires the refresh and multi-purpose listeners. setPageState switches between
 * the loading, loaded and overlay-hidden states. applyScrollScale grows a header image by a pixel
 * offset, and in the loaded state a scroll listener fades the title bar in. Several fields are
 * package-private because DelayedRefreshTask and HeaderAlphaScrollListener read them directly.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.philer.activity.ActivityDelegate;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.user.R;

public class PluginHelperTaskCenter extends ActivityDelegate {
    SmartRefreshLayout refreshLayout;
    RecyclerView contentRecycler;
    LinearLayoutManager layoutManager;
    View backShowView;
    View descShowView;
    View titleShowView;
    View titleBarView;
    private View scalableView;
    private View loadingView;
    private View backFallbackView;
    private int scalableWidth;
    private int scalableHeight;

    /**
     * Grows the image by offset pixels in each dimension from its measured base size, and shifts
     * it left and up by half the offset so it grows around its center. Offset 40 on a 360x200 view
     * gives 400x240 translated by -20,-20. A positive offset shows the image and hides the
     * fallback view; 0 or less does the reverse.
     */
    final void applyScrollScale(int offset) {
        ViewGroup.LayoutParams layoutParams = this.scalableView.getLayoutParams();
        layoutParams.width = this.scalableWidth + offset;
        layoutParams.height = this.scalableHeight + offset;
        this.scalableView.setLayoutParams(layoutParams);
        this.scalableView.setTranslationX((float)(-(offset / 2)));
        this.scalableView.setTranslationY((float)(-(offset / 2)));
        if(offset > 0) {
            this.scalableView.setVisibility(View.VISIBLE);
            if(this.backFallbackView != null) {
                this.backFallbackView.setVisibility(View.INVISIBLE);
            }
        } else {
            this.scalableView.setVisibility(View.INVISIBLE);
            if(this.backFallbackView != null) {
                this.backFallbackView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initViews() {
        this.refreshLayout = (SmartRefreshLayout)this.activity.findViewById(R.id.refresh);
        this.backShowView = this.activity.findViewById(R.id.ivBackShow);
        this.descShowView = this.activity.findViewById(R.id.ivDescShow);
        this.titleShowView = this.activity.findViewById(R.id.tvTitleShow);
        this.contentRecycler = (RecyclerView)this.activity.findViewById(R.id.rvContent);
        this.layoutManager = (LinearLayoutManager)this.contentRecycler.getLayoutManager();
        this.titleBarView = this.findView(R.id.viewTitleBack);
        this.scalableView = this.findView(R.id.ivBackScalAble);
        this.loadingView = this.findView(R.id.rlLoading);
        this.loadingView.setOnClickListener(new EmptyClickListener(this));
        // The size is read in a posted runnable because it is still 0 before the first layout
        // pass; applyScrollScale builds on these base values.
        this.scalableView.post(() -> {
            this.scalableWidth = this.scalableView.getMeasuredWidth();
            this.scalableHeight = this.scalableView.getMeasuredHeight();
        });
        this.refreshLayout.setEnableRefresh(true);
        this.refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshLoadMoreListener(new RefreshListener(this));
        this.refreshLayout.setOnMultiPurposeListener(new HeaderPullListener(this));
    }

    @Override
    public void attach(Activity activity) {
        super.attach(activity);
        this.initViews();
    }

    public void setBackFallbackView(View view) {
        this.backFallbackView = view;
    }

    /**
     * State 1 shows the loading overlay under a grey, opaque title bar. State 2 hides the overlay,
     * resets the scale, makes the title bar white and transparent, schedules no-more-data after
     * 100 ms and starts the scroll fading. State 3 only hides the overlay, and any other value
     * does nothing.
     */
    public void setPageState(int state) {
        if(state == 1) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.titleBarView.setBackgroundColor(Color.parseColor("#e5e5e5"));
            this.titleBarView.setAlpha(1.0F);
        } else if(state == 2) {
            this.refreshLayout.postDelayed(new DelayedRefreshTask(this), 100L);
            this.applyScrollScale(0);
            this.loadingView.setVisibility(View.GONE);
            this.titleBarView.setBackgroundColor(Color.WHITE);
            this.titleBarView.setAlpha(0.0F);
            this.contentRecycler.addOnScrollListener(new HeaderAlphaScrollListener(this));
        } else if(state == 3) {
            this.loadingView.setVisibility(View.GONE);
        }

    }
}

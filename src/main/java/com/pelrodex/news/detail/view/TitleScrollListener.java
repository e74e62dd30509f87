/*
 * Reacts to scrolling of the article list in two ways. The toolbar title shows the article title
 * only once that title has scrolled out of view. The detail ad is loaded once after needsReload is
 * set and the item at position 1 or later is visible.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.ui.ScreenUtils;

import com.pelrodex.advertnew.loader.AdvertLoader;
import com.pelrodex.news.R;

class TitleScrollListener extends RecyclerView.OnScrollListener {
    final NewsDetailActivity activity;
    final LinearLayoutManager layoutManager;

    TitleScrollListener(NewsDetailActivity newsDetailActivity, LinearLayoutManager linearLayoutManager) {
        this.activity = newsDetailActivity;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
        // Here, top is how far the first visible item has scrolled up, and findViewByPosition must
        // return a view for that position. For example, with a 100px title and a dp_10 of 30px,
        // the first item has to scroll past 130px before the toolbar shows the title.
        int top = -this.layoutManager.findViewByPosition(findFirstVisibleItemPosition).getTop();
        if (findFirstVisibleItemPosition != 0 || top > (this.activity.articleTitle.getHeight() + ScreenUtils.getDimensionPixels(R.dimen.dp_10))) {
            String charSequence = this.activity.articleTitle.getText().toString();
            this.activity.titleView.setText(charSequence);
        } else {
            this.activity.titleView.setText("");
        }
        int findLastVisibleItemPosition = this.layoutManager.findLastVisibleItemPosition();
        // needsReload is cleared before loading, so each time EnableReadFlagRunnable sets it leads
        // to at most one ad request.
        if (this.activity.needsReload && findLastVisibleItemPosition >= 1) {
            this.activity.needsReload = false;
            AdvertLoader.getInstance().loadDetailAd(this.activity);
        }
    }
}

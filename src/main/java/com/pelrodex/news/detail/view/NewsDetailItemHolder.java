package com.pelrodex.news.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the hot comments title row (view type 21); its layout is static, so nothing is bound.
 */
class NewsDetailItemHolder extends RecyclerView.ViewHolder {
    final NewsDetailAdapter adapter;

    NewsDetailItemHolder(NewsDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

package com.pelrodex.news.detail.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the hot recommendations title row (view type 22); its layout is static, so nothing is bound.
 */
class NewsDetailFooterHolder extends RecyclerView.ViewHolder {
    final NewsDetailAdapter adapter;

    NewsDetailFooterHolder(NewsDetailAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}

/*
 * Forwards a tap on a big-picture card item to the holder reached through the pager adapter, which
 * opens the info detail for the stored card entry.
 */
package com.pelrodex.news.main.adapter;

import android.view.View;

import com.pelrodex.news.main.entity.NewsCardListBean;

class BigPicInfoClickListener implements View.OnClickListener {
    final NewsCardBigPicHolder.PicAdapter adapter;
    final NewsCardListBean.NewsCardInfo info;

    BigPicInfoClickListener(NewsCardBigPicHolder.PicAdapter adapter, NewsCardListBean.NewsCardInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        adapter.holder.openInfoDetail(info);
    }
}

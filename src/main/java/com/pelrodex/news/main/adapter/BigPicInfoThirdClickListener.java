/*
 * Does the same as BigPicInfoClickListener for a further item: the tap passes the stored card
 * entry through the pager adapter to the holder's openInfoDetail.
 */
package com.pelrodex.news.main.adapter;

import android.view.View;

import com.pelrodex.news.main.entity.NewsCardListBean;

class BigPicInfoThirdClickListener implements View.OnClickListener {
    final NewsCardBigPicHolder.PicAdapter adapter;
    final NewsCardListBean.NewsCardInfo info;

    BigPicInfoThirdClickListener(NewsCardBigPicHolder.PicAdapter adapter, NewsCardListBean.NewsCardInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        adapter.holder.openInfoDetail(info);
    }
}

/*
 * Forwards a tap on a big-picture card item to the holder reached through the pager adapter, which
 * opens the album detail for the card's album id and game alias.
 */
package com.pelrodex.news.main.adapter;

import android.view.View;

import com.pelrodex.news.main.entity.NewsCardListBean;

class BigPicAlbumClickListener implements View.OnClickListener {
    final NewsCardBigPicHolder.PicAdapter adapter;
    final NewsCardListBean.NewsCardInfo info;

    BigPicAlbumClickListener(NewsCardBigPicHolder.PicAdapter adapter, NewsCardListBean.NewsCardInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        adapter.holder.openAlbumDetail(info.getAlbumDetailId(), info.getGame_alias());
    }
}

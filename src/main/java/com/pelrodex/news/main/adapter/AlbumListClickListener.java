/*
 * Routes taps in an album row. A view with no position tag opens the album overview for the
 * holder's game alias. A tagged view looks up that album in the holder's list and opens its detail
 * page.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.album.activity.AlbumDetailActivity;
import com.pelrodex.news.album.activity.MainAlbumActivity;
import com.pelrodex.news.main.entity.NewsListAlbumBean;

class AlbumListClickListener implements View.OnClickListener {
    final NewsListAlbumHolder holder;

    AlbumListClickListener(NewsListAlbumHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is stored as an Integer in the tapped view's first tag, and its absence
        // selects the overview branch.
        final Object oPos = v.getTag(R.id.tag_first);
        // Without a position tag the click opens the album overview
        if (oPos == null) {
            Bundle bundle = new Bundle();
            bundle.putString("game_alias", holder.gameAlias);
            ActivityUtil.startActivity(holder.activity, MainAlbumActivity.class, bundle);
            return;
        }
        int pos = (int) oPos;
        NewsListAlbumBean.NewsListAlbumDetailBean bean = holder.albumItems.get(pos);
        // A null entry at that index ends the tap with no screen opened.
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("subId", bean.getId());
        bundle.putString("game_alias", bean.getGame_alias());
        ActivityUtil.startActivity(holder.activity, AlbumDetailActivity.class, bundle);
    }
}

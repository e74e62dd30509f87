/*
 * Handles a tap on a small-image list row. Advert rows pass their advert bean to the advert paging
 * helper and stop. Article rows are marked read and then open the news detail screen with the
 * topic id and game alias.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.advert.AdvertNextPageHelper;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.detail.view.NewsDetailActivity;

class SmallListClickListener implements View.OnClickListener {
    final NewsListSmallHolder holder;

    SmallListClickListener(NewsListSmallHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(holder.isAdvert){
            AdvertNextPageHelper.getmInstance().advertNextPage(holder.advertBean);
            return;
        }
        holder.markRead(true, holder.articleId, holder.gameAlias);
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", holder.articleId);
        bundle.putString("game_alias", holder.gameAlias);
        ActivityUtil.startActivity(holder.activity, NewsDetailActivity.class, bundle);

    }
}

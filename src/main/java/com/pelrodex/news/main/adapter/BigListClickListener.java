/*
 * Handles a tap on a large-image list row. An advert row hands its advert data to the advert
 * paging helper. Any other row is marked read and then opens the news detail screen.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.advert.AdvertNextPageHelper;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.detail.view.NewsDetailActivity;

class BigListClickListener implements View.OnClickListener {
    final NewsListBigHolder holder;

    BigListClickListener(NewsListBigHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Advert rows return early, so they are never marked read.
        if(holder.isSelected){
            AdvertNextPageHelper.getmInstance().advertNextPage(holder.advertDetail);
            return;
        }
        // The same article id and alias used for marking read are passed in the bundle.
        holder.markRead(true, holder.articleId, holder.gameAlias);
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", holder.articleId);
        bundle.putString("game_alias", holder.gameAlias);
        ActivityUtil.startActivity(holder.activity, NewsDetailActivity.class, bundle);
    }
}

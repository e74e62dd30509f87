/*
 * Opens the news detail screen for a time card, passing the holder's topic id and game alias.
 * Unlike the list row listeners, it does not mark the article read before opening.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.detail.view.NewsDetailActivity;

class TimeCardDetailClickListener implements View.OnClickListener {
    final NewsCardTimeHolder holder;

    TimeCardDetailClickListener(NewsCardTimeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", holder.topicId);
        bundle.putString("game_alias", holder.gameAlias);
        ActivityUtil.startActivity(holder.activity, NewsDetailActivity.class, bundle);
    }
}

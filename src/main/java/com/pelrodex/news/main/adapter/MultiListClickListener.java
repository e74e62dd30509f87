/*
 * Handles a tap on a multi-image list row. The article is marked read first. Articles of type 10
 * then open the image detail screen, and all others open the news detail screen.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.detail.view.ImageDetailActivity;
import com.pelrodex.news.detail.view.NewsDetailActivity;

class MultiListClickListener implements View.OnClickListener {
    final NewsListMultiHolder holder;

    MultiListClickListener(NewsListMultiHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.markRead(true, holder.articleId, holder.gameAlias);
        Bundle bundle;
        // Type 10 articles are image galleries
        if (10 == holder.article.getType()){
            bundle = new Bundle();
            bundle.putString("topic_id", holder.article.getId());
            bundle.putString("game_alias", holder.article.getGame_alias());
            bundle.putBoolean("news_type_image", true);
            ActivityUtil.startActivity(holder.activity, ImageDetailActivity.class, bundle);
        }else{
            bundle = new Bundle();
            bundle.putString("topic_id", holder.articleId);
            bundle.putString("game_alias", holder.gameAlias);
            ActivityUtil.startActivity(holder.activity, NewsDetailActivity.class, bundle);
        }
    }
}

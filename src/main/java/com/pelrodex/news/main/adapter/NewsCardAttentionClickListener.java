/*
 * Handles taps inside an attention card: the refresh label re-renders the holder's topics, and any
 * other view carrying a position tag opens the detail screen for the topic at that position in the
 * holder's topic list.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.NewsDetailActivity;
import com.pelrodex.news.main.entity.NewsCardListBean;

class NewsCardAttentionClickListener implements View.OnClickListener {

    private final NewsCardAttentionHolder holder;

    NewsCardAttentionClickListener(NewsCardAttentionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The refresh label is checked first, so it never reaches the tag lookup below.
        if (id == R.id.news_card_refresh_label) {
            holder.renderTopics();
            return;
        }

        Object tag = v.getTag(R.id.tag_first);
        if (tag == null) return;
        // The tag must be an Integer index into holder.topics; a tag of another type fails the
        // cast, and an index past the list's end throws on get.
        int position = (int) tag;
        NewsCardListBean.NewsCardInfo info = holder.topics.get(position);
        Bundle data = new Bundle();
        data.putString("topic_id", info.getId());
        data.putString("game_alias", info.getGame_alias());
        ActivityUtil.startActivity(holder.activity, NewsDetailActivity.class, data);
    }
}

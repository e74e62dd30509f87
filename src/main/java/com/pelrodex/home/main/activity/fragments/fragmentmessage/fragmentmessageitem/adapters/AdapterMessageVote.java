/*
 * Renders vote-style news rows in a multi-type list. It claims items whose view type is 1005 and
 * inflates the vote layout. Each row gets a NewsListVoteHolder with its own newly created
 * NewsHomePresenter as vote callback. Binding is delegated to the holder's bindData.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters;

import android.app.Activity;
import android.view.View;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.R;
import com.pelrodex.news.feed.callback.NewsHomePresenter;
import com.pelrodex.news.main.adapter.NewsListBaseHolder;
import com.pelrodex.news.main.adapter.NewsListVoteHolder;
import com.pelrodex.news.main.entity.NewsTypeBean;

public class AdapterMessageVote extends AdapterMultyType.AdapterType<NewsTypeBean> {

    public AdapterMessageVote(Activity object) {
        super(object, R.layout.news_item_news_vote);
    }

    @Override
    protected AdapterBase.HolderBaseAdapter createViewHolder(View itemView, int type) {
        NewsListVoteHolder holder = new NewsListVoteHolder(itemView, activity);
        // The callback is attached once when the holder is created, not on each bind, so a
        // recycled holder keeps the presenter it started with.
        holder.setVoteCallback(new NewsHomePresenter());
        return holder;
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, NewsTypeBean item, int position) {
        if (holder instanceof NewsListBaseHolder) {
            ((NewsListBaseHolder)holder).bindData(position, item);
        }
    }

    @Override
    protected boolean matchesItem(NewsTypeBean newsTypeBean, int i) {
        return NewsListBaseHolder.getViewType(newsTypeBean) == 1005;
    }
}

/*
 * Renders album-style news rows inside a multi-type list. It claims items whose view type is 1004,
 * inflates the album layout and wraps each row in a NewsListAlbumHolder. Filling the views is left
 * entirely to that holder's bindData.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters;

import android.app.Activity;
import android.view.View;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.R;
import com.pelrodex.news.main.adapter.NewsListAlbumHolder;
import com.pelrodex.news.main.adapter.NewsListBaseHolder;
import com.pelrodex.news.main.entity.NewsTypeBean;

public class AdapterMessageAlbum extends AdapterMultyType.AdapterType<NewsTypeBean> {

    public AdapterMessageAlbum(Activity object) {
        super(object, R.layout.news_item_news_album);
    }

    @Override
    protected AdapterBase.HolderBaseAdapter createViewHolder(View itemView, int type) {
        return new NewsListAlbumHolder(itemView, activity);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, NewsTypeBean item, int position) {
        // Only holders in the NewsListBaseHolder family are bound; a holder of any other class is
        // left exactly as inflated.
        if (holder instanceof NewsListBaseHolder) {
            ((NewsListBaseHolder)holder).bindData(position, item);
        }
    }

    @Override
    protected boolean matchesItem(NewsTypeBean newsTypeBean, int i) {
        return NewsListBaseHolder.getViewType(newsTypeBean) == 1004;
    }
}

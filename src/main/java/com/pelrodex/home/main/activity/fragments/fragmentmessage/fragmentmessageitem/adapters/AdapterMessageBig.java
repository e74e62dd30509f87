/*
 * Renders large-format news rows in a multi-type list. It claims items whose view type is 1002,
 * inflates the big layout and wraps each row in a NewsListBigHolder. That holder's bindData then
 * fills the row from the item and its position.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters;

import android.app.Activity;
import android.view.View;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.R;
import com.pelrodex.news.main.adapter.NewsListBaseHolder;
import com.pelrodex.news.main.adapter.NewsListBigHolder;
import com.pelrodex.news.main.entity.NewsTypeBean;

public class AdapterMessageBig extends AdapterMultyType.AdapterType<NewsTypeBean> {

    public AdapterMessageBig(Activity object) {
        super(object, R.layout.news_item_news_big);
    }

    @Override
    protected AdapterBase.HolderBaseAdapter createViewHolder(View itemView, int type) {
        return new NewsListBigHolder(itemView, activity);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, NewsTypeBean item, int position) {
        // Only NewsListBaseHolder instances are bound; any other holder class is left untouched,
        // showing the layout as inflated.
        if (holder instanceof NewsListBaseHolder) {
            ((NewsListBaseHolder)holder).bindData(position, item);
        }
    }

    @Override
    protected boolean matchesItem(NewsTypeBean newsTypeBean, int i) {
        return NewsListBaseHolder.getViewType(newsTypeBean) == 1002;
    }

}

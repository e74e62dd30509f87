/*
 * Supplies a fixed row from the notdel layout that binds no data and accepts every item offered to
 * it.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters;

import android.app.Activity;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.R;
import com.pelrodex.news.main.entity.NewsTypeBean;

public class AdapterNotDel extends AdapterMultyType.AdapterType<NewsTypeBean> {

    public AdapterNotDel(Activity object) {
        super(object, R.layout.adapter_message_notdel);
    }

    /**
     * Nothing is bound, so the row always shows the static layout as inflated.
     */
    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holderBaseAdapter, NewsTypeBean item, int position) {
    }

    @Override
    protected boolean matchesItem(NewsTypeBean myObject, int position) {
        // Returns true whatever the item or position.
        return true;
    }
}

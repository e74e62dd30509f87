/*
 * Binds a list row that shows a block of ads. It claims items whose view type is 10011 and
 * inflates the advert layout. On each bind it fetches that row's ad list for the configured key
 * from AdListManager and hands it to the Adview.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem.adapters;

import android.app.Activity;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.advertnew.AdListManager;
import com.pelrodex.advertnew.adcontroller.view.Adview;
import com.pelrodex.home.R;
import com.pelrodex.news.main.adapter.NewsListBaseHolder;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.List;

public class AdapterMessageAdvert extends AdapterMultyType.AdapterType<NewsTypeBean> {

    String adKey;

    public AdapterMessageAdvert(Activity object, String adKey) {
        super(object, R.layout.advert_list_item);
        this.adKey = adKey;
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holderBaseAdapter, NewsTypeBean item, int position) {
        Adview adview = (Adview) holderBaseAdapter.findView(R.id.adView);
        // Entries are looked up by position + 1, so the row at position 0 reads entry 1 and the
        // row at position 4 reads entry 5.
        List adOneBeans = (List) AdListManager.getInstance().getTagAds(adKey).get(position + 1);
        adview.setDatas(adOneBeans);
    }

    @Override
    protected boolean matchesItem(NewsTypeBean myObject, int position) {
        return NewsListBaseHolder.getViewType(myObject) == 10011;
    }
}

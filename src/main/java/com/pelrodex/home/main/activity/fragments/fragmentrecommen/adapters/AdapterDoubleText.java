/*
 * Renders an "article_with_intro" sub-entry as a block of article rows, each with a title and
 * optional intro text. The outer row shows the group title only when the parent
 * AdapterRecommenMulti reports it as first in its group, and RecommenItemBinder fills that title.
 * The articles go into a nested RecyclerView backed by the inner DoubleTextItemAdapter. Its tap
 * handler opens either the image gallery screen or the news detail screen, chosen by the article
 * type.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.AdapterRecommenMulti;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;
import com.pelrodex.news.detail.view.ImageDetailActivity;
import com.pelrodex.news.detail.view.NewsDetailActivity;

/**
 * 带副标题
 */
public class AdapterDoubleText extends AdapterMultyType.AdapterType {
    public AdapterDoubleText(Activity activity) {
        super(activity, R.layout.adapter_recommen_doubletext);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter mHolder, Object item, int position) {
        BeanRecommenAdapterUse beanRecommenAdapterUse = (BeanRecommenAdapterUse) item;
        BeanRecommen.FirstStageBean firstStageBean = beanRecommenAdapterUse.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = beanRecommenAdapterUse.getSubBean();

        // The title is hidden explicitly for rows that are not first, because views are recycled
        // and a row that once held a title would otherwise keep showing it.
        View viewTitle = mHolder.findView(R.id.title);
        boolean firstInGroup = ((AdapterRecommenMulti) parentAdapter).isFirstInGroup(position);
        viewTitle.setVisibility(firstInGroup ? View.VISIBLE : View.GONE);
        if (firstInGroup) {
            RecommenItemBinder.bindTitle(mHolder,beanRecommenAdapterUse);
        }

        RecyclerView content = mHolder.findView(R.id.rvContent);
        // A new layout manager and a new inner adapter are created on every bind, so the nested
        // list never keeps articles from the sub-entry it showed before.
        content.setLayoutManager(new LinearLayoutManager(activity));
        AdapterBase adapter = new DoubleTextItemAdapter(activity);
        content.setAdapter(adapter);
        adapter.setItems(subBean.getItems());
    }

    @Override
    protected boolean matchesItem(Object item, int position) {
        if (item instanceof BeanRecommenAdapterUse) {
            BeanRecommenAdapterUse beanRecommenAdapterUse = (BeanRecommenAdapterUse) item;
            return "article_with_intro".equals(beanRecommenAdapterUse.getSubBean().getType());
        }
        return false;
    }

    private class DoubleTextItemAdapter extends AdapterBase<BeanRecommen.FirstStageBean.SubBean.ItemsBean> {

        public DoubleTextItemAdapter(Activity activity) {
            super(activity, R.layout.adapter_recommen_item_doubletext);
        }

        @Override
        protected void bindItem(AdapterBase.HolderBaseAdapter mHolder, BeanRecommen.FirstStageBean.SubBean.ItemsBean item, int position) {
            TextView tvSubTitle = mHolder.findView(R.id.tvSubTitle);
            TextView tvContent = mHolder.findView(R.id.tvContent);
            View divider = mHolder.findView(R.id.divider);

            // A null or empty intro hides the content line, leaving only the title in the row.
            if (TextUtils.isEmpty(item.getIntro())) {
                tvContent.setVisibility(View.GONE);
            } else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(item.getIntro());
            }
            tvSubTitle.setText(item.getTitle());

            // items is the inner adapter's own list, and its last row drops the divider; for
            // example, with 3 articles only position 2 hides it.
            if(position == items.size() - 1){
                divider.setVisibility(View.GONE);
            }else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onItemClick(BeanRecommen.FirstStageBean.SubBean.ItemsBean item, View v) {
            super.onItemClick(item, v);
            Bundle bundle;
            // The type must be a numeric string, since parseInt throws NumberFormatException
            // otherwise; 10 selects the gallery screen and every other number selects the article
            // screen.
            if (10 == Integer.parseInt(item.getType())) {
                //组图跳转
                bundle = new Bundle();
                bundle.putString("topic_id", item.getId());
                bundle.putString("game_alias", item.getGame_alias());
                // This flag is set only on the gallery route; the news branch passes just the id
                // and the game alias.
                bundle.putBoolean("news_type_image", true);
                ActivityUtil.startActivity(activity, ImageDetailActivity.class, bundle);
            } else {
                bundle = new Bundle();
                bundle.putString("topic_id", item.getId() + "");
                bundle.putString("game_alias", item.getGame_alias() + "");
                ActivityUtil.startActivity(activity, NewsDetailActivity.class, bundle);
            }
        }
    }
}

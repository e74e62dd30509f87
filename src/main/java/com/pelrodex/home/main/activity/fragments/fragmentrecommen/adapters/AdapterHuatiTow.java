/*
 * Renders a "discuss" recommendation entry holding more than one topic as a titled block with a
 * vertical nested list, one row per topic. bindItem hands title and divider to RecommenItemBinder,
 * then builds a fresh LinearLayoutManager and ItemAdapter on every bind and feeds it the
 * sub-bean's items. The inner adapter keeps the parent stage bean so each row can reuse its
 * background colour, and a row click opens the circle screen for that topic.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.AdapterRecommenMulti;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;
import com.pelrodex.moments.main.activity.CircleMainActivity;

public class AdapterHuatiTow extends AdapterMultyType.AdapterType {

    public AdapterHuatiTow(Activity activity) {
        super(activity, R.layout.adapter_recommen_huatitow);
    }

    @Override
    protected boolean matchesItem(Object item, int itemPosition) {
        if (item instanceof BeanRecommenAdapterUse) {
            BeanRecommen.FirstStageBean.SubBean subBean = ((BeanRecommenAdapterUse) item).getSubBean();
            // Takes lists above one item; single-item "discuss" entries go to AdapterHuatiOne
            // instead.
            if ("discuss".equals(subBean.getType())&&subBean.getItems().size()>1){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object itemData, int position) {
        BeanRecommenAdapterUse use = (BeanRecommenAdapterUse) itemData;
        BeanRecommen.FirstStageBean bean = use.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = use.getSubBean();
        RecommenItemBinder.bindTitle(holder, use);
        // The parent adapter is cast to AdapterRecommenMulti, so this type only works inside that
        // adapter; any other parent throws ClassCastException here.
        RecommenItemBinder.bindDivider(holder, use, (AdapterRecommenMulti) parentAdapter, position);
        RecyclerView rvContent = holder.findView(R.id.rvContent);
        // The layout manager and adapter are created on each bind and replace whatever the nested
        // list held before.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
        rvContent.setLayoutManager(layoutManager2);
        ItemAdapter itemAdapter = new ItemAdapter(activity,bean);
        rvContent.setAdapter(itemAdapter);
        itemAdapter.setItems(subBean.getItems());
    }

    private class ItemAdapter extends AdapterBase<BeanRecommen.FirstStageBean.SubBean.ItemsBean> {
        BeanRecommen.FirstStageBean stage;
        public ItemAdapter(Activity activity,BeanRecommen.FirstStageBean stage) {
            super(activity, R.layout.adapter_recommen_item_huatitow);
            this.stage=stage;
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanRecommen.FirstStageBean.SubBean.ItemsBean itemData, int position) {
            View ViewBack = holder.findView(R.id.ViewBack);
            TextView tvTitle = holder.findView(R.id.tvTitle);
            // When RecommenItemBinder.isWhiteColor reports the stage colour as white, the fixed
            // #476CFE is used instead; any other value is parsed as given.
            ViewBack.setBackgroundColor(Color.parseColor(RecommenItemBinder.isWhiteColor(stage.getTitle_bg_color()) ? "#476CFE" : stage.getTitle_bg_color()));
            // Concatenating "" makes a null name show as the text "null".
            tvTitle.setText(itemData.getName() + "");
        }

        @Override
        protected void onItemClick(BeanRecommen.FirstStageBean.SubBean.ItemsBean item, View view) {
            super.onItemClick(item, view);
            CircleMainActivity.launchByTag(activity, item.getGame_alias(), item.getId() + "", item.getGame_alias(), item.getGame_alias(), true);
        }
    }
}

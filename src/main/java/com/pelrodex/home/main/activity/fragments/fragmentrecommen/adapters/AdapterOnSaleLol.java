/*
 * Renders an "lol_discount" recommendation entry as a titled block whose nested RecyclerView
 * scrolls sideways through SaleItemAdapter rows. Each row loads a badge image, shows the name, the
 * discounted price and a struck-through original price with a fixed suffix, and a label tinted by
 * the item's own colour string. Every row click starts the same screen with an empty Bundle,
 * whichever item was clicked.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.AdapterRecommenMulti;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;

/**
 * Horizontal list of discounted items; a click opens the weekly sale page.
 */
public class AdapterOnSaleLol extends AdapterMultyType.AdapterType {


    public AdapterOnSaleLol(Activity activity) {
        super(activity, R.layout.adapter_recommen_onsalelol);
    }

    @Override
    protected boolean matchesItem(Object item, int itemPosition) {
        if (item instanceof BeanRecommenAdapterUse) {
            BeanRecommen.FirstStageBean.SubBean subBean = ((BeanRecommenAdapterUse) item).getSubBean();
            if ("lol_discount".equals(subBean.getType())) {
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
        RecommenItemBinder.bindDivider(holder, use, (AdapterRecommenMulti) parentAdapter, position);
        RecyclerView rvContent = holder.findView(R.id.rvContent);
        // HORIZONTAL with reverseLayout false lays items out left to right in list order.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvContent.setLayoutManager(layoutManager2);
        SaleItemAdapter saleItemAdapter = new SaleItemAdapter(activity);
        rvContent.setAdapter(saleItemAdapter);
        saleItemAdapter.setItems(subBean.getItems());
    }

    private class SaleItemAdapter extends AdapterBase<BeanRecommen.FirstStageBean.SubBean.ItemsBean> {

        public SaleItemAdapter(Activity activity) {
            super(activity, R.layout.adapter_recommen_item_onsalelol);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanRecommen.FirstStageBean.SubBean.ItemsBean itemData, int position) {
            View view = holder.findView(R.id.divider);
            ImageView ivBack = holder.findView(R.id.ivBack);
            TextView tvName = holder.findView(R.id.tvName);
            TextView tvNowPrice = holder.findView(R.id.tvNowPrice);
            TextView tvInitPrice = holder.findView(R.id.tvInitPrice);
            View tabBack = holder.findView(R.id.tabBack);
            TextView tvTag = holder.findView(R.id.tvTag);

            // setFlags overwrites the paint's whole flag set, so strike-through becomes its only
            // flag.
            TextPaint tp = tvInitPrice.getPaint();
            tp.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            GlideImageLoader.getInstance().load(ivBack, itemData.getBadge_url(), R.dimen.dp_5);
            tvName.setText(itemData.getName());
            // Prices are shown as received, each joined to a fixed suffix.
            tvNowPrice.setText(itemData.getDiscounted_price() + "点券");
            tvInitPrice.setText(itemData.getOriginal_price() + "点券");
            // The label colour comes from the item, not from the stage; Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            tabBack.setBackgroundColor(Color.parseColor(itemData.getDiscount_label_color()));
            tvTag.setText(itemData.getDiscount_label());
            // Here the divider shows only after the last item and is hidden between items, the
            // reverse of the lineup rows in AdapterLOLChess.
            if (position == items.size() - 1) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onItemClick(BeanRecommen.FirstStageBean.SubBean.ItemsBean item, View view) {
            super.onItemClick(item, view);
            // The Bundle is empty, so the target screen gets nothing identifying the clicked item.
            Bundle bundle = new Bundle();
            // The target is named by a string, so there is no compile-time reference to it and a
            // rename there surfaces only at run time.
            ActivityUtil.startActivityByName(
                    activity, "com.pelrodex.lol.activitys.weeksale.ActivityWeekSale", bundle);

        }
    }
}

/*
 * Renders a "big_pic" recommendation entry as one large image taken from the first item of its
 * sub-entry, and opens a detail screen for that item when it is tapped. The row asks the enclosing
 * AdapterRecommenMulti whether it is last in its group, so it depends on that being its parent
 * adapter. Taps name the target activity by class name and pass the item id as a string extra.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.AdapterRecommenMulti;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.views.CircleRoundViewTop;

import app.ui.GlideImageLoader;

/**
 * 大图
 */
public class AdapterBigPic extends AdapterMultyType.AdapterType{
    public AdapterBigPic(Activity activity) {
        super(activity, R.layout.adapter_recommen_bigpic);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter mHolder, Object item, int position) {
        BeanRecommenAdapterUse beanRecommenAdapterUse = (BeanRecommenAdapterUse) item;
        BeanRecommen.FirstStageBean firstStageBean = beanRecommenAdapterUse.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = beanRecommenAdapterUse.getSubBean();

        CircleRoundViewTop circleRoundView = mHolder.findView(R.id.circleTop);
        circleRoundView.setDp_round(R.dimen.dp_10);

        ImageView ivBack = mHolder.findView(R.id.ivBack);
        // Only the first item is shown; a null or empty item list skips the image load.
        if(subBean.getItems() != null && subBean.getItems().size() > 0){
            BeanRecommen.FirstStageBean.SubBean.ItemsBean items = subBean.getItems().get(0);
            GlideImageLoader.getInstance().load(ivBack, items.getPic_url());
        }


        // The divider is shown only for the last row in its group.
        boolean lastInGroup = ((AdapterRecommenMulti) parentAdapter).isLastInGroup(position);
        View viewDivider = mHolder.findView(R.id.viewDivider);
        viewDivider.setVisibility(lastInGroup ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onItemClick(Object item, View v) {
        super.onItemClick(item, v);
        BeanRecommenAdapterUse beanRecommenAdapterUse = (BeanRecommenAdapterUse) item;
        BeanRecommen.FirstStageBean firstStageBean = beanRecommenAdapterUse.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = beanRecommenAdapterUse.getSubBean();
        // With no items there is nothing to open, so the tap is ignored.
        if(subBean.getItems() == null || subBean.getItems().size() == 0){
            return;
        }
        BeanRecommen.FirstStageBean.SubBean.ItemsBean items = subBean.getItems().get(0);

        Intent intent = new Intent();
        // Concatenating with an empty string stores the extra as a String whatever the type of the
        // id.
        intent.putExtra("params_id",items.getId() + "");
        ActivityUtil.startActivityByName(activity, "com.pelrodex.lol.hero.activity.HeroTabHostActivity", intent.getExtras());
    }

    @Override
    protected boolean matchesItem(Object item, int position) {
        if(item instanceof BeanRecommenAdapterUse){
            BeanRecommenAdapterUse beanRecommenAdapterUse = (BeanRecommenAdapterUse) item;
            // Only sub-entries whose type is exactly "big_pic" match.
            return "big_pic".equals(beanRecommenAdapterUse.getSubBean().getType());
        }
        return false;
    }
}

/*
 * Renders a feed row for sub-beans of type tool as a four-column grid of tool entrances under the
 * shared title from RecommenItemBinder. Each bind attaches a new grid and ToolItemAdapter and
 * gives it the sub-bean's items unchanged. An entrance draws its icon and name from the item's
 * moduleEntranceRelations, and a tap passes the item's data field to ToolNavigator.openTool.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommenAdapterUse;
import com.pelrodex.home.main.activity.fragments.fragmenttools.ToolNavigator;

public class AdapterTool extends AdapterMultyType.AdapterType {
    public AdapterTool(Activity mActivity) {
        super(mActivity, R.layout.adapter_recommen_tool);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object item, int position) {
        BeanRecommenAdapterUse dataSource = (BeanRecommenAdapterUse) item;
        BeanRecommen.FirstStageBean firstbean = dataSource.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = dataSource.getSubBean();

        RecommenItemBinder.bindTitle(holder, dataSource);

        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rvContent);
        GridLayoutManager layoutManager = new GridLayoutManager(activity,4);
        recyclerView.setLayoutManager(layoutManager);
        AdapterBase adapter = new ToolItemAdapter(activity);
        recyclerView.setAdapter(adapter);

        // Unlike the badge grid, no trimming to whole rows happens here, so the last row may be
        // partly filled.
        adapter.setItems(subBean.getItems());
    }

    @Override
    protected boolean matchesItem(Object item, int position) {
        if (item instanceof BeanRecommenAdapterUse) {
            // Claims only BeanRecommenAdapterUse items whose sub-bean type is tool.
            return "tool".equals(((BeanRecommenAdapterUse) item).getSubBean().getType());
        }
        return false;
    }

    private class ToolItemAdapter extends AdapterBase<BeanRecommen.FirstStageBean.SubBean.ItemsBean>{

        public ToolItemAdapter(Activity activity) {
            super(activity, R.layout.adapter_recommen_item_tool);
        }
        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanRecommen.FirstStageBean.SubBean.ItemsBean item, int position) {
            View divider = holder.findView(R.id.divider);
            ImageView ivIcon = (ImageView) holder.findView(R.id.ivIcon);
            TextView tvName = (TextView) holder.findView(R.id.tvName);

            // Every item must carry moduleEntranceRelations, since its icon and name are read from
            // it without a null check.
            GameTemplateBean.ModuleEntranceRelationsBean data = item.moduleEntranceRelations;
            GlideImageLoader.getInstance().load(ivIcon, data.getIcon(), 0, R.drawable.img_placeholder_x_small_0dp);
            tvName.setText(data.getName());
        }

        @Override
        protected void onItemClick(BeanRecommen.FirstStageBean.SubBean.ItemsBean dataSource, View view) {
            super.onItemClick(dataSource, view);

            // Navigation uses the item's data field, not the moduleEntranceRelations used for
            // display, so both must be filled for an entrance to show and to open.
            ToolNavigator.getInstance().openTool(activity, dataSource.data);

        }
    }
}

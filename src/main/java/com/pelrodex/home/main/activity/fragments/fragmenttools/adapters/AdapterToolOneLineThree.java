/*
 * Renders entrance rows with display type "4" as a three-column grid of tool icons with names
 * inside a nested RecyclerView. Each bind marks the holder non-recyclable and fills a fresh grid
 * adapter with the row's ToolEntry list. Tapping an entry opens its linked module through
 * ToolNavigator.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools.adapters;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmenttools.BeanToolsAfterTrans;
import com.pelrodex.home.main.activity.fragments.fragmenttools.ToolNavigator;

public class AdapterToolOneLineThree extends AdapterMultyType.AdapterType<BeanToolsAfterTrans> {


    public AdapterToolOneLineThree(Activity activity) {
        super(activity, R.layout.adapter_toolonelinethree);
    }

    @Override
    protected boolean matchesItem(BeanToolsAfterTrans data, int position) {
        return data.entranceDetailBean.getDisplayType().equals("4");
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, BeanToolsAfterTrans data, int position) {
        // RecyclerView will not reuse this holder's view for another row.
        holder.setIsRecyclable(false);
        RecyclerView rvContent = holder.findView(R.id.rvContent);
        rvContent.setLayoutManager(new GridLayoutManager(activity, 3));
        OneLineThreeItemAdapter adapter = new OneLineThreeItemAdapter(activity);
        rvContent.setAdapter(adapter);
        String title = data.entranceDetailBean.getShowTitle();
        // The row's ToolEntry list becomes the grid's items, one cell per entry.
        adapter.setItems(data.beanToolsInners);
    }

    private class OneLineThreeItemAdapter extends AdapterBase<BeanToolsAfterTrans.ToolEntry> {
        public OneLineThreeItemAdapter(Activity activity) {
            super(activity, R.layout.adapter_toolonelinethreeitem);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanToolsAfterTrans.ToolEntry data, int position) {
            ImageView ivIcon = holder.findView(R.id.ivIcon);
            TextView tvTag = holder.findView(R.id.tvTag);
            String iconUrl = data.relation.getIcon();
            tvTag.setText(data.relation.getName());
            // Unlike the other tool grids, this passes 0 instead of the dp_5 dimension and adds a
            // Glide FitCenter transformation.
            GlideImageLoader.getInstance().load(ivIcon, iconUrl, 0, R.drawable.b1_c5dp, new FitCenter());
        }

        @Override
        protected void onItemClick(BeanToolsAfterTrans.ToolEntry data, View target) {
            super.onItemClick(data, target);
            // Opens the module that buildTools linked to this entry by guide id.
            ToolNavigator.getInstance().openTool(activity, data.module);
        }
    }
}

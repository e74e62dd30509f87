/*
 * Renders entrance rows with display type "5" as a four-column grid of tool icons with names
 * inside a nested RecyclerView. Each bind builds a fresh grid adapter from the row's ToolEntry
 * list. Tapping an entry opens its linked module through ToolNavigator.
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
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmenttools.BeanToolsAfterTrans;
import com.pelrodex.home.main.activity.fragments.fragmenttools.ToolNavigator;

public class AdapterToolOneLineFour extends AdapterMultyType.AdapterType<BeanToolsAfterTrans> {


    public AdapterToolOneLineFour(Activity activity) {
        // Uses the adapter_toolonelinethree layout, as the three-column and two-column row
        // adapters do; only its rvContent list is used.
        super(activity, R.layout.adapter_toolonelinethree);
    }

    @Override
    protected boolean matchesItem(BeanToolsAfterTrans data, int position) {
        return data.entranceDetailBean.getDisplayType().equals("5");
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, BeanToolsAfterTrans data, int position) {
        RecyclerView rvContent = holder.findView(R.id.rvContent);
        // A new layout manager and item adapter are created on each bind, so a reused holder shows
        // only the newly bound row's entries.
        rvContent.setLayoutManager(new GridLayoutManager(activity, 4));
        OneLineFourItemAdapter adapter = new OneLineFourItemAdapter(activity);
        rvContent.setAdapter(adapter);
        adapter.setItems(data.beanToolsInners);
    }

    private class OneLineFourItemAdapter extends AdapterBase<BeanToolsAfterTrans.ToolEntry> {
        public OneLineFourItemAdapter(Activity activity) {
            super(activity, R.layout.adapter_toolonelinefouritem);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanToolsAfterTrans.ToolEntry data, int position) {
            ImageView ivIcon = holder.findView(R.id.ivIcon);
            TextView tvTag = holder.findView(R.id.tvTag);
            String iconUrl = data.relation.getIcon();
            tvTag.setText(data.relation.getName());
            GlideImageLoader.getInstance().load(ivIcon, iconUrl, R.dimen.dp_5, R.drawable.b1_c5dp);
        }

        @Override
        protected void onItemClick(BeanToolsAfterTrans.ToolEntry data, View target) {
            super.onItemClick(data, target);
            // data.module is the module that buildTools linked by guide id.
            ToolNavigator.getInstance().openTool(activity, data.module);
        }
    }
}

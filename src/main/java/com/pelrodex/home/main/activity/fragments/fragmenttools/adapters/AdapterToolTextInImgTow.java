/*
 * Renders entrance rows with display type "3" as a two-column grid of tool images inside a nested
 * RecyclerView. Each cell has a left and a right label, and at most one of them is shown. The row
 * bean is passed to the grid adapter so each cell can check the entrance's isShowName flag.
 * Tapping a cell opens its linked module through ToolNavigator.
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

public class AdapterToolTextInImgTow extends AdapterMultyType.AdapterType<BeanToolsAfterTrans> {


    public AdapterToolTextInImgTow(Activity activity) {
        super(activity, R.layout.adapter_toolonelinethree);
    }

    @Override
    protected boolean matchesItem(BeanToolsAfterTrans data, int position) {
        if (data.entranceDetailBean.getDisplayType().equals("3")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, BeanToolsAfterTrans data, int position) {
        // This row's holder is not reused by RecyclerView for other rows.
        holder.setIsRecyclable(false);
        RecyclerView rvContent = holder.findView(R.id.rvContent);
        rvContent.setLayoutManager(new GridLayoutManager(activity, 2));
        // The item adapter keeps the row bean only to read isShowName for each cell.
        TextInImgTowItemAdapter adapter = new TextInImgTowItemAdapter(activity, data);
        rvContent.setAdapter(adapter);
        adapter.setItems(data.beanToolsInners);
    }

    private class TextInImgTowItemAdapter extends AdapterBase<BeanToolsAfterTrans.ToolEntry> {
        BeanToolsAfterTrans toolBean;

        public TextInImgTowItemAdapter(Activity activity, BeanToolsAfterTrans toolBean) {
            super(activity, R.layout.adapter_tooltextinimgitem);
            this.toolBean = toolBean;
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanToolsAfterTrans.ToolEntry data, int position) {
            ImageView ivIcon = holder.findView(R.id.ivIcon);
            TextView tvTagLeft = holder.findView(R.id.tvLeft);
            TextView tvTagRight = holder.findView(R.id.tvRight);
            String iconUrl = data.relation.getIcon();
            GlideImageLoader.getInstance().load(ivIcon, iconUrl, R.dimen.dp_5, R.drawable.b1_c5dp);
            // When names are hidden, the right label is hidden here and the left label after the
            // if, so neither shows.
            if(!toolBean.entranceDetailBean.isShowName()){
                tvTagRight.setVisibility(View.GONE);
            }else {
                tvTagLeft.setText(data.relation.getName());
                tvTagRight.setText(data.relation.getName());

                //控制显示左还是右
                if (position % 2 == 0) {
                    tvTagLeft.setVisibility(View.VISIBLE);
                    tvTagRight.setVisibility(View.GONE);
                } else {
                    tvTagLeft.setVisibility(View.GONE);
                    tvTagRight.setVisibility(View.VISIBLE);
                }
                // Returning here skips the final line, which would otherwise hide the left label
                // just made visible.
                return;
            }
            tvTagLeft.setVisibility(View.GONE);

        }

        @Override
        protected void onItemClick(BeanToolsAfterTrans.ToolEntry data, View target) {
            super.onItemClick(data, target);
            // Opens the module that buildTools linked to this entry by guide id.
            ToolNavigator.getInstance().openTool(activity, data.module);
        }
    }
}

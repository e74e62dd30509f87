/*
 * Renders a feed row for sub-beans of type champion_badge as a four-column grid of badges, each
 * with an icon, a name and a colored tag for the kind of balance change. bindItem binds the shared
 * title and divider through RecommenItemBinder, attaches a new grid and SquareItemAdapter, and
 * trims the item list to whole rows before handing it over. Tapping a badge opens the hero tab
 * host screen by class name, with the item id as params_id.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.views.CircleRoundViewLeftbottomRighttop;

import java.util.List;

public class AdapterSquare extends AdapterMultyType.AdapterType {
    public AdapterSquare(Activity mActivity) {
        super(mActivity, R.layout.adapter_recommen_square);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter holder, Object item, int position) {
        BeanRecommenAdapterUse dataSource = (BeanRecommenAdapterUse) item;
        BeanRecommen.FirstStageBean firstbean = dataSource.bean;
        BeanRecommen.FirstStageBean.SubBean subBean = dataSource.getSubBean();
        RecommenItemBinder.bindTitle(holder, dataSource);
        RecommenItemBinder.bindDivider(holder, dataSource, (AdapterRecommenMulti) parentAdapter, position);

        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rvContent);
        // Four columns per row, which is why the item list is cut to multiples of four below.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
        AdapterBase adapter = new SquareItemAdapter(activity);
        recyclerView.setAdapter(adapter);

        List<BeanRecommen.FirstStageBean.SubBean.ItemsBean> squareData = subBean.getItems();
        // 只显示整行（4 个一行）的数据
        int needShowAdapterSize = (squareData.size() / 4) * 4;
        if (needShowAdapterSize > 0) {
            squareData = subBean.getItems().subList(0, needShowAdapterSize);
        } else if (needShowAdapterSize != 0 || squareData.size() <= 0) {
            return;
        }
        adapter.setItems(squareData);
    }

    @Override
    protected boolean matchesItem(Object item, int position) {
        // Claims only BeanRecommenAdapterUse items whose sub-bean type is champion_badge.
        if (item instanceof BeanRecommenAdapterUse) {
            return "champion_badge".equals(((BeanRecommenAdapterUse) item).getSubBean().getType());
        }
        return false;
    }

    private class SquareItemAdapter extends AdapterBase<BeanRecommen.FirstStageBean.SubBean.ItemsBean>{

        public SquareItemAdapter(Activity activity) {
            super(activity, R.layout.adapter_recommen_item_square);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, BeanRecommen.FirstStageBean.SubBean.ItemsBean item, int position) {
           View divider = holder.findView(R.id.divider);
            ImageView ivIcon = (ImageView) holder.findView(R.id.ivIcon);
            TextView tvTag = (TextView) holder.findView(R.id.tvTag);
            TextView tvName = (TextView) holder.findView(R.id.tvName);
            CircleRoundViewLeftbottomRighttop viewCircle = (CircleRoundViewLeftbottomRighttop) holder.findView(R.id.viewCircle);
            viewCircle.setDp_round(R.dimen.dp_8);
            View tabBack = holder.findView(R.id.tabBack);

            GlideImageLoader.getInstance().load(ivIcon, item.getBadge_url(), R.dimen.dp_8);
            // Change codes map to a label and a tag color: -1 is weakened in red, 0 adjusted in
            // blue, 1 strengthened in green and 2 reworked in orange. Any other value falls back
            // to the label and color of 0.
            int tabBackColor = 0;
            if(item.getChange() == -1){
                tvTag.setText("削弱");
                tabBackColor = Color.parseColor("#ed4649");
            }else if(item.getChange() == 0){
                tvTag.setText("调整");
                tabBackColor = Color.parseColor("#425cf9");
            }else if(item.getChange() == 1){
                tvTag.setText("加强");
                tabBackColor = Color.parseColor("#386b17");
            }else if(item.getChange() == 2){
                tvTag.setText("重做");
                tabBackColor = Color.parseColor("#f39c2c");
            }else{
                tvTag.setText("调整");
                tabBackColor = Color.parseColor("#425cf9");
            }
            tabBack.setBackgroundColor(tabBackColor);

            tvName.setText(item.getName());

            divider.setVisibility(position/4 != items.size()/4 ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void onItemClick(BeanRecommen.FirstStageBean.SubBean.ItemsBean dataSource, View view) {
            super.onItemClick(dataSource, view);
            // The Intent serves only to collect the extra; getExtras hands its Bundle holding
            // params_id to startActivityByName.
            Intent intent = new Intent();
            intent.putExtra("params_id", "" + dataSource.getId());
            ActivityUtil.startActivityByName(activity, "com.pelrodex.lol.hero.activity.HeroTabHostActivity", intent.getExtras());
        }
    }
}

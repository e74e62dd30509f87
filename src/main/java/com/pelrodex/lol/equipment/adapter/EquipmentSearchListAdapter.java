/*
 * Renders each search result as a row with the equipment image and name. The image loads through
 * GlideImageLoader with the dp_5 dimension and a medium placeholder. The data list and clicks come
 * from the owner through BaseQuickAdapter.
 */
package com.pelrodex.lol.equipment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.entity.EquipmentBean;

/**
 * @describe 装备搜索列表adapter
 */
public class EquipmentSearchListAdapter extends BaseQuickAdapter<EquipmentBean, BaseViewHolder> {

    public EquipmentSearchListAdapter() {
        super(R.layout.lol_item_equipment_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipmentBean item) {
        ImageView ivMain = helper.getView(R.id.ivMain);
        TextView tvTitle = helper.getView(R.id.tvTitle);

        GlideImageLoader.getInstance().load(ivMain, item.getPic_url(), R.dimen.dp_5, R.drawable.img_placeholder_medi_5dp);
        tvTitle.setText(item.getName());
    }
}

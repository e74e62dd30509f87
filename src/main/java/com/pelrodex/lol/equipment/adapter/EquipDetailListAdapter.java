/*
 * Binds each component of an equipment to a grid cell that shows only its image, loaded through
 * GlideImageLoader with the dp_5 dimension and a small placeholder. The list data and item clicks
 * come from the owner through BaseQuickAdapter.
 */
package com.pelrodex.lol.equipment.adapter;

import android.widget.ImageView;

import app.ui.GlideImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;

/**
 * @describe 装备详情页列表adapter
 */
public class EquipDetailListAdapter extends BaseQuickAdapter<EquipDetailBean.EquipAssemblyBean, BaseViewHolder> {

    public EquipDetailListAdapter() {
        super(R.layout.lol_item_equipment_component);
    }

    @Override
    protected void convert(BaseViewHolder helper, EquipDetailBean.EquipAssemblyBean item) {
        ImageView ivMain = helper.getView(R.id.ivMain);
        GlideImageLoader.getInstance().load(ivMain, item.getPic_url(), R.dimen.dp_5, R.drawable.img_placeholder_small_5dp);
    }
}

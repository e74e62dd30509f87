/*
 * Handles taps on an option inside one filter group: it records the choice in the fragment's
 * shared selection map, recolors that group's options and requests a new equipment list. Each
 * instance is bound to one group's index and that group's option adapter.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class FilterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final int groupPosition;
    final FragmentSelectEquip.FilterGroupAdapter groupAdapter;
    final FragmentSelectEquip.FilterGroupAdapter.FilterOptionAdapter optionAdapter;

    //这里接收组的 adapter，目标组的位置，组中搜索项目的 adapter用来刷新
    FilterItemClickListener(FragmentSelectEquip.FilterGroupAdapter groupAdapter, int groupPosition, FragmentSelectEquip.FilterGroupAdapter.FilterOptionAdapter optionAdapter) {
        // groupPosition is the group's index in the filter list and also its key in
        // selectedIndexes.
        this.groupAdapter = groupAdapter;
        this.groupPosition = groupPosition;
        this.optionAdapter = optionAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // This replaces the group's previous choice. For example, tapping the third option in
        // group 1 maps key 1 to 2.
        groupAdapter.fragment.selectedIndexes.put(groupPosition, position);
        // Redraws only this group's options, so FilterOptionAdapter.convert turns the old choice
        // grey and the new one blue.
        optionAdapter.notifyDataSetChanged();

        //获取装备列表(修改了筛选列表的某一项)
        groupAdapter.fragment.loadEquipments();
    }
}

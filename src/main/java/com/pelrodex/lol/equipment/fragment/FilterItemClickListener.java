/*
 * Records a tapped filter option as the selection for its group and redraws that group's grid.
 */
package com.pelrodex.lol.equipment.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class FilterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  final EquipmentSearchFilterBotttomFragment.FilterGroupAdapter groupAdapter;
  final int position;
  final EquipmentSearchFilterBotttomFragment.FilterGroupAdapter.FilterItemAdapter itemAdapter;

  FilterItemClickListener(EquipmentSearchFilterBotttomFragment.FilterGroupAdapter groupAdapter, int position, EquipmentSearchFilterBotttomFragment.FilterGroupAdapter.FilterItemAdapter itemAdapter) {
    this.groupAdapter = groupAdapter;
    this.position = position;
    this.itemAdapter = itemAdapter;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position0) {
    // position is the group captured when the row was bound, and position0 is the tapped option;
    // put replaces any earlier pick, so each group keeps at most one. Tapping the first option of
    // group 2 stores 2→0.
    groupAdapter.fragment.selectedPositions.put(position, position0);
    // Redrawing the whole grid clears the old highlight and sets the new one.
    itemAdapter.notifyDataSetChanged();
  }
}

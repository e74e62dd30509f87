/*
 * Handles taps in a list of the detail's by_ids entries: it switches the fragment to the tapped
 * equipment's id and reloads.
 */
package com.pelrodex.lol.equipment.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;

class EquipDetailByIdsClickListener implements BaseQuickAdapter.OnItemClickListener {
  final EquipDetailBottomFragment fragment;

  EquipDetailByIdsClickListener(EquipDetailBottomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // The click position indexes detail.getBy_ids() directly, so the clicked adapter must list
    // exactly those entries in the same order; detail must already be loaded.
    fragment.equipId =
        fragment.detail.getBy_ids()
            .get(position)
            .getId();
    fragment.loadDataOnce();
  }
}

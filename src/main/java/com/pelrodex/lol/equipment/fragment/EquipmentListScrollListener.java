/*
 * Hides the host activity's filter panel as soon as the user starts dragging the equipment list.
 */
package com.pelrodex.lol.equipment.fragment;

import android.widget.AbsListView;

import com.pelrodex.lol.equipment.activity.EquipmentActivityOld;

class EquipmentListScrollListener implements AbsListView.OnScrollListener {
  final EquipmentListFragment fragment;

  EquipmentListScrollListener(EquipmentListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int i) {
    // State 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL; idle (0) and fling (2) are ignored. The
    // cast requires the host to be an EquipmentActivityOld.
    if (i == 1) {
      ((EquipmentActivityOld) fragment.activity).hideFilterPanel();
    }
  }

  @Override
  public void onScroll(AbsListView absListView, int i, int i1, int i2) {}
}

/*
 * Forwards any click on the view it is attached to into the owning detail fragment, which reloads
 * through loadDataOnce.
 */
package com.pelrodex.lol.equipment.fragment;

import android.view.View;

class EquipDetailButtonListener implements View.OnClickListener {
  final EquipDetailBottomFragment fragment;

  EquipDetailButtonListener(EquipDetailBottomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.loadDataOnce();
  }
}

/*
 * Draws an equipment's picture once EquipDataCache delivers its details. onSuccess hands the
 * detail's pic_url to the Glide loader, but only when the detail's id equals the held equipment's
 * id. An error leaves the icon as it was.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import android.widget.ImageView;

import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip.EquipDataCache;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.equipment.entity.EquipmentBean;

import app.ui.GlideImageLoader;

/** Loads the equipment's icon into the view once its details arrive. */
class EquipImageCallback implements EquipDataCache.DataCallback {
  final ActivityPlans.SavedEquipAdapter callback;
  final EquipmentBean equip;
  final ImageView iconView;

  EquipImageCallback(ActivityPlans.SavedEquipAdapter savedEquipAdapter, EquipmentBean bean, ImageView ivIcon) {
    callback = savedEquipAdapter;
    equip = bean;
    iconView = ivIcon;
  }

  @Override public void onSuccess(Object data) {
    // The cache data must be an EquipDetailBean; any other type throws ClassCastException here.
    EquipDetailBean detail = (EquipDetailBean) data;
    if (equip.getId().equals(detail.getId())) {
      GlideImageLoader.getInstance().load(iconView, detail.getPic_url(), R.dimen.dp_2);
    }
  }

  @Override public void onError() {

  }
}

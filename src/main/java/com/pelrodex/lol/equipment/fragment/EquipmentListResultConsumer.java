/*
 * Applies an equipment list response to the fragment and refreshes the adapter with whatever list
 * results.
 */
package com.pelrodex.lol.equipment.fragment;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.equipment.entity.EquipmentBean;

import java.util.List;

import io.reactivex.functions.Consumer;

class EquipmentListResultConsumer implements Consumer<Result<List<EquipmentBean>>>{
  final EquipmentListFragment fragment;

  EquipmentListResultConsumer(EquipmentListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Result<List<EquipmentBean>> result) throws Exception {
    List<EquipmentBean> beans = result.getData();
    // A null or empty list does not replace the current one; the user gets a toast instead.
    if (beans != null && beans.size() > 0) {
      fragment.equipments = beans;
    } else {
      ToastUtil.showToast("暂无符合要求的结果");
      // Clears the list already held in place rather than replacing it, so equipments must be
      // non-null and mutable here.
      fragment.equipments.clear();
    }
    // Runs in both branches, so the adapter always ends up showing fragment.equipments.
    fragment.adapter.setEquipments(fragment.equipments);
  }
}

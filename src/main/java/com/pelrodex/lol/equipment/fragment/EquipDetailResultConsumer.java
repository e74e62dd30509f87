/*
 * Applies a detail response to the fragment: it stores the data in detail, then either shows the
 * empty state or hides loading and calls onFirstInvisible.
 */
package com.pelrodex.lol.equipment.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;

import io.reactivex.functions.Consumer;

class EquipDetailResultConsumer implements Consumer<Result<EquipDetailBean>> {
  final EquipDetailBottomFragment fragment;

  EquipDetailResultConsumer(EquipDetailBottomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Result<EquipDetailBean> result) throws Exception {
    if (result == null) {
      fragment.stateView.showEmpty();
      return;
    }
    // detail is overwritten before its null check, so a response whose data is null also drops the
    // previously held bean.
    fragment.detail = result.getData();
    if (fragment.detail == null) {
      fragment.stateView.showEmpty();
      return;
    }
    fragment.stateView.hideLoading();
    // Reached only with a non-null detail.
    fragment.onFirstInvisible();
  }
}

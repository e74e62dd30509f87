/*
 * Error callback for the equipment list request that ignores every error, leaving the list and
 * adapter unchanged.
 */
package com.pelrodex.lol.equipment.fragment;

import io.reactivex.functions.Consumer;

class EquipmentListErrorConsumer implements Consumer<Throwable> {
  final EquipmentListFragment fragment;

  EquipmentListErrorConsumer(EquipmentListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
  }
}

/*
 * Handles a failed detail request by switching the fragment's state view: a ConnectException keeps
 * the loading display, and any other error shows the empty state.
 */
package com.pelrodex.lol.equipment.fragment;

import java.net.ConnectException;

import io.reactivex.functions.Consumer;

class EquipDetailErrorConsumer implements Consumer<Throwable> {
  final EquipDetailBottomFragment fragment;

  EquipDetailErrorConsumer(EquipDetailBottomFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {

    if (throwable instanceof ConnectException) {
      fragment.stateView.showLoading();
    } else {
      fragment.stateView.showEmpty();
    }
  }
}

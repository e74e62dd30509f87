/*
 * Shows the search history popup when an Rx Long emission arrives; the emitted value is ignored.
 */
package com.pelrodex.lol.hero.activity;

import io.reactivex.functions.Consumer;

class SearchDelayConsumer implements Consumer<Long> {
  final LOLSearchActivity activity;

  SearchDelayConsumer(LOLSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Long aLong) throws Exception {
    activity.showHistoryPopup();
  }
}

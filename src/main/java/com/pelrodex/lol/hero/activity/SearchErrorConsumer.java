/*
 * Error callback that ignores every Throwable, so failures leave the search screen unchanged.
 */
package com.pelrodex.lol.hero.activity;

import io.reactivex.functions.Consumer;

class SearchErrorConsumer implements Consumer<Throwable> {
  final LOLSearchActivity activity;

  SearchErrorConsumer(LOLSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {}
}

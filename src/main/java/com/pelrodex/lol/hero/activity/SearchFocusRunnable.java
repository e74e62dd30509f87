/*
 * Focuses the keyword input and then opens the soft keyboard for it, so the keyboard targets that
 * field.
 */
package com.pelrodex.lol.hero.activity;

import com.pelrodex.base.util.keyboard.KeyboardUtil;

class SearchFocusRunnable implements Runnable {
  final LOLSearchActivity activity;

  SearchFocusRunnable(LOLSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.keywordInput.requestFocus();
    KeyboardUtil.showKeyboard(activity.keywordInput);
  }
}

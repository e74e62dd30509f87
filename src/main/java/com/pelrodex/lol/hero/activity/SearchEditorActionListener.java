/*
 * Treats the keyboard's search action like the search button, saving the keyword and closing the
 * history popup.
 */
package com.pelrodex.lol.hero.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final LOLSearchActivity activity;

  SearchEditorActionListener(LOLSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
    if (i == EditorInfo.IME_ACTION_SEARCH) {
      activity.saveKeyword();
      activity.dismissHistoryPopup();
      // Returning true consumes the search action; other actions return false so their default
      // handling still runs.
      return true;
    }
    return false;
  }
}

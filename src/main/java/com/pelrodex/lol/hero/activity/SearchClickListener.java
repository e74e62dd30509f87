/*
 * Routes clicks among the search screen's three buttons. Search saves the keyword and closes the
 * history popup. Back releases resources and finishes the activity. Delete clears the input,
 * reopens history and calls onSearchReset.
 */
package com.pelrodex.lol.hero.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;

class SearchClickListener implements View.OnClickListener {
  final LOLSearchActivity activity;

  SearchClickListener(LOLSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.search) {
      activity.saveKeyword();
      activity.dismissHistoryPopup();
    } else if (id == R.id.search_back) {
      activity.releaseResources();
      ActivityUtil.finishActivity(activity);
    } else if (id == R.id.search_delete) {
      // The input is cleared before history is shown and onSearchReset runs.
      activity.keywordInput.setText("");
      activity.showHistoryPopup();
      activity.onSearchReset();
    }
  }
}

/*
 * Reacts to history-popup events for LOLSearchActivity. showEmpty runs after the whole history is
 * cleared, showError puts the tapped entry into the search box, and showPage runs after one entry
 * is deleted. Each of these changes the activity's historyList and popup directly.
 */
package com.pelrodex.lol.hero.activity;

import com.pelrodex.lol.callback.MatchListCallback;

class SearchHistoryCallback implements MatchListCallback {
  final LOLSearchActivity activity;

  SearchHistoryCallback(LOLSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void showEmpty() {
    // 清除历史搜索记录完毕
    activity.historyList.clear();
    activity.historyPopup.initRootClickListener();
    activity.historyPopup.dismiss();
  }

  @Override
  public void showError(int position) {
    String keyword = activity.historyList.get(position);
    activity.keywordInput.setText(keyword);
    // The cursor is placed after the last character of the keyword.
    activity.keywordInput.setSelection(keyword.length());
    activity.saveKeyword();
    activity.historyPopup.dismiss();
  }

  @Override
  public void showPage(int position) {
    // 删除某条搜索历史完毕
    activity.historyList.remove(position);
    activity.historyPopup.initRootClickListener();
    // The popup closes once the last entry has been deleted.
    if (activity.historyList.size() == 0) {
      activity.historyPopup.dismiss();
    }
  }
}

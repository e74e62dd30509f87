/*
 * Posted by SearchActivity.initViews with a 500 ms delay; focuses the search field and opens the
 * soft keyboard through KeyboardUtil.
 */
package com.pelrodex.view.search;

import com.pelrodex.base.util.keyboard.KeyboardUtil;

class SearchFocusRunnable implements Runnable {
    final SearchActivity activity;

    SearchFocusRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInput.requestFocus();
        //显示键盘
        KeyboardUtil.showKeyboard(activity.searchInput);
    }
}

/*
 * Routes taps in SearchActivity. Cancel calls hideKeyboard, which also calls
 * ActivityUtil.finishActivity. The clear button empties the field and returns to history, and
 * tapping the field calls onSearchFieldClick before showing history.
 */
package com.pelrodex.view.search;

import android.view.View;

import com.pelrodex.view.R;

class SearchActivityClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchActivityClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            //关闭键盘
            activity.hideKeyboard();
        } else if (id == R.id.search_delete) {
            activity.searchInput.setText("");
            activity.showHistoryFragment();
        } else if (id == R.id.search_key) {
            activity.onSearchFieldClick();
            activity.showHistoryFragment();
        }
    }
}

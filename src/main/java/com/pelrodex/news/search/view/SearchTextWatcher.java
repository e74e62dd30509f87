/*
 * Watches the search box text. It shows the clear button while there is text, hides it when the
 * box is empty, and trims input longer than 20 characters with a toast. It shares isSearching and
 * searchDelete with SearchActivity.
 */
package com.pelrodex.news.search.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pelrodex.base.util.ToastUtil;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Ignored
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //Ignored
    }

    @Override
    public void afterTextChanged(Editable s) {
        // isSearching marks an edit made by this watcher. The delete below triggers this callback
        // again, and the flag skips that pass once.
        if (activity.isSearching) {
            activity.isSearching = false;
            return;
        }
        if (null != s && !TextUtils.isEmpty(s.toString())) {
            activity.searchDelete.setVisibility(View.VISIBLE);
            // The cut keeps the first 19 characters and the last one. For example, with 25
            // characters, delete(19, 24) leaves 20, ending with the final character.
            if (s.length() > 20) {
                activity.isSearching = true;
                s.delete(19, s.length() - 1);
                ToastUtil.showToast(activity, "最多输入20个字符");
            }
        }
        else {
            activity.searchDelete.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Keeps SearchActivity's clear button visible only while the field has text, and cuts input to 20
 * characters with a toast.
 */
package com.pelrodex.view.search;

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

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.skipTextChange) {
            activity.skipTextChange = false;
            return;
        }
        if (s == null || TextUtils.isEmpty(s.toString())) {
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            if (s.length() > 20) {
                // Deleting from s fires afterTextChanged again; the flag makes that nested pass
                // return and reset itself. For example, 23 characters become the first 20.
                activity.skipTextChange = true;
                s.delete(20, s.length());
                ToastUtil.showToast(activity, "最多输入20个字符");
            }
        }
    }
}

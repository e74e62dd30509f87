/*
 * Shows LOLSearchActivity's delete button only while the search text is not empty.
 */
package com.pelrodex.lol.hero.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框有内容时显示清除按钮
 */
class SearchTextWatcher implements TextWatcher {
  final LOLSearchActivity activity;

  SearchTextWatcher(LOLSearchActivity activity) {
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
    // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift while
    // typing.
    activity.deleteButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
  }
}

package com.pelrodex.user.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After each edit of the phone or code, recomputes the get-code and next buttons.
 */
class LogOffPhoneTextWatcher implements TextWatcher {
  final LogOffPhoneActivity activity;

  LogOffPhoneTextWatcher(LogOffPhoneActivity activity) {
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
    activity.updateGetCodeButtonState();
    activity.updateNextButtonState();
  }
}

/*
 * Keeps the send button of SendMessageActivity in step with its input. After each text change it
 * enables sending when there is text or at least one selected image, and disables it otherwise. It
 * also reports the current text length to the input view.
 */
package com.pelrodex.user.mine.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SendMessageTextWatcher implements TextWatcher {
  final SendMessageActivity activity;

  SendMessageTextWatcher(SendMessageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (s == null && activity.selectedImages.size() == 0) {
      if (activity.sendView.isEnabled()) {
        activity.sendView.setEnabled(false);
      }
      activity.inputView.setInputLenth(0);
      return;
    }

    String str = s.toString();
    // An empty box with one selected image still enables sending and reports length 0.
    if (str.length() == 0 && activity.selectedImages.size() == 0) {
      if (activity.sendView.isEnabled()) {
        activity.sendView.setEnabled(false);
      }
      activity.inputView.setInputLenth(0);
    } else {
      if (!activity.sendView.isEnabled()) {
        activity.sendView.setEnabled(true);
      }
      activity.inputView.setInputLenth(str.length());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}

/*
 * Caps the feedback chat input at 200 characters: longer text triggers a warning toast and is cut
 * back to 200.
 */
package com.pelrodex.user.setting.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelrodex.base.util.ToastUtil;

class MaxLengthTextWatcher implements TextWatcher {
    final FeedBackChatActivity feedBackChatActivity;

    MaxLengthTextWatcher(FeedBackChatActivity activity) {
        this.feedBackChatActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace-only text has an empty trimmed form and skips the check at any length.
        String editStart = s.toString().trim();
        if (!TextUtils.isEmpty(editStart)) {
            // The limit is checked on the untrimmed length, but the kept text is the trimmed one.
            // For example, two leading spaces plus 199 letters make 201, so the text is reset to
            // those 199 letters.
            if (s.length() > 200) {
                ToastUtil.showToast(this.feedBackChatActivity, "输入不能超过200个字！");
                editStart = editStart.substring(0, Math.min(200, editStart.length()));
                // setText fires this watcher again, but the new text has at most 200 characters,
                // so it doesn't recurse further.
                feedBackChatActivity.inputEdit.setText(editStart);
                // Moves the cursor to the end, since setText would otherwise leave it at the
                // start.
                feedBackChatActivity.inputEdit.setSelection(editStart.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

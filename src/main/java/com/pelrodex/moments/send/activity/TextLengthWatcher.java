/*
 * Keeps the send button and the length counter in step with the content field. Sending is enabled
 * when there is text or at least one selected image, and the counter shows the current character
 * count. Only afterTextChanged does any work.
 */
package com.pelrodex.moments.send.activity;

import android.text.Editable;
import android.text.TextWatcher;

class TextLengthWatcher implements TextWatcher {

    final SendMomentActivity activity;

    TextLengthWatcher(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null && activity.selectedImages.size() == 0) {
            if (activity.sendButton.isEnabled())
                activity.sendButton.setEnabled(false);
            activity.inputView.setInputLenth(0);
            return;
        }

        String s = editable.toString();
        // Images alone are enough to send. For example, empty text with one image still enables
        // the button while the counter shows 0.
        if (s.length() == 0 && activity.selectedImages.size() == 0) {
            if (activity.sendButton.isEnabled())
                activity.sendButton.setEnabled(false);
            activity.inputView.setInputLenth(0);

        } else {
            if (!activity.sendButton.isEnabled())
                activity.sendButton.setEnabled(true);
            activity.inputView.setInputLenth(s.length());
        }
    }
}

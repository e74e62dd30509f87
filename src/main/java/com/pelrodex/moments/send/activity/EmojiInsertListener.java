/*
 * Feeds the emoji panel's events into the activity's content field. Delete sends a backspace key
 * press, and a chosen emoji is inserted at the cursor under a 300-character cap.
 */
package com.pelrodex.moments.send.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.pelrodex.view.inputedit.view.EmojiInputListener;

class EmojiInsertListener implements EmojiInputListener {

    final SendMomentActivity activity;

    EmojiInsertListener(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        Editable sendContent = activity.contentEditText.getText();
        if (sendContent == null || sendContent.length() == 0)
            return;
        // A synthetic KEYCODE_DEL down event makes the EditText remove the text before the cursor,
        // or the selection, just as a hardware backspace would.
        KeyEvent keyEventDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 6);
        activity.contentEditText.dispatchKeyEvent(keyEventDown);
    }

    @Override
    public void onEmojiSelected(SpannableString emoj) {
        if (TextUtils.isEmpty(emoj))
            return;
        Editable editContent = activity.contentEditText.getText();
        // An empty field takes the emoji as its whole text, with the cursor placed after it.
        if (editContent == null || editContent.length() == 0) {
            activity.contentEditText.setText(emoj);
            activity.contentEditText.setSelection(emoj.length());

        } else {
            // Insertion is skipped when it would pass 300 characters. For a 2-character emoji, a
            // 299-character text is refused, while a 298-character text is allowed and reaches
            // exactly 300.
            if (editContent.length() > 300 - emoj.length())
                return;
            int curCursor = activity.contentEditText.getSelectionEnd();

            SpannableString spannableString = new SpannableString(editContent);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(spannableString);
            stringBuilder.insert(curCursor, emoj);
            activity.contentEditText.setText(stringBuilder);
            int curerntCursor = curCursor + emoj.length();
            activity.contentEditText.setSelection(curerntCursor);

        }
    }
}

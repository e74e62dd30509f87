/*
 * Bridges the emoji panel to SendMessageActivity's editor. A delete press becomes a key event on
 * contentEdit. A chosen emoji span is spliced into the existing text at the cursor, and inserts
 * that would pass 300 characters are refused.
 */
package com.pelrodex.user.mine.activity;

import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.pelrodex.view.inputedit.view.EmojiInputListener;

class EmojiInputCallback implements EmojiInputListener {

    final SendMessageActivity activity;

    EmojiInputCallback(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDelete() {
        Editable editable = activity.contentEdit.getText();
        if (editable == null || editable.length() == 0){
            return;
        }
        // soft-keyboard DEL key press
        KeyEvent backKeyEvent = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
        // Dispatching the event lets the EditText's own key handling remove the character or span
        // before the cursor, instead of editing the Editable here.
        activity.contentEdit.dispatchKeyEvent(backKeyEvent);
    }

    @Override
    public void onEmojiSelected(SpannableString spannableString) {



        if (TextUtils.isEmpty(spannableString)){
            return;
        }
        Editable editable = activity.contentEdit.getText();

        if (editable == null || editable.length() == 0){
            activity.contentEdit.setText(spannableString);
            activity.contentEdit.setSelection(spannableString.length());
        }else{
            // Refuses an emoji that would pass 300 characters. With 298 characters and a
            // 3-character emoji, 298 > 297, so the emoji is dropped; with 297 it fits exactly.
            if (editable.length() > (300 - spannableString.length())){
                return;
            }
            int start = activity.contentEdit.getSelectionEnd();
            // Rebuilding through SpannableString keeps earlier emoji spans. The emoji goes in at
            // the selection end, so a selected range is kept and the emoji follows it, and the
            // cursor lands right after the emoji.
            SpannableString oldSpannableString = new SpannableString(editable);
            SpannableStringBuilder ssb = new SpannableStringBuilder(oldSpannableString);
            ssb.insert(start, spannableString);
            activity.contentEdit.setText(ssb);
            activity.contentEdit.setSelection(start + spannableString.length());
        }
    }
}

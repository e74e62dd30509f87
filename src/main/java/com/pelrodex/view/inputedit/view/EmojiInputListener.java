/*
 * Callbacks for an emoji being picked or the delete key pressed.
 */
package com.pelrodex.view.inputedit.view;

import android.text.SpannableString;

public interface EmojiInputListener {
    void onEmojiSelected(SpannableString spannableString);
    void onDelete();
}

/*
 * Receives the input panel's output: emoji spans to insert, delete presses, and tag toggles with
 * their game alias.
 */
package com.pelrodex.moments.send.inputedit;

import android.text.SpannableString;

public interface MomentInputEditListener {

    public void onEmojiInsert(SpannableString emoji);

    public void onEmojiDelete();

    public void onTagSelected(String selectedTag, String gameAlias);
}

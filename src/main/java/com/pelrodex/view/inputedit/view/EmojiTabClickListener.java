/*
 * Handles a click on one emoji type tab: loads that type's pages into the pager and marks that tab
 * as chosen in the type row.
 */
package com.pelrodex.view.inputedit.view;

import android.graphics.Color;
import android.view.View;

class EmojiTabClickListener implements View.OnClickListener {
    final int position;
    final int count;
    final InputEditEmojiView inputEmojiView;
    EmojiTabClickListener(InputEditEmojiView inputEditEmojiView, int i, int number) {
        inputEmojiView = inputEditEmojiView;
        position = i;
        count = number;
    }
    @Override
    public void onClick(View v) {
        inputEmojiView.loadEmojiPage(position);

        // count is fixed when the listener is built, so only the first count children of
        // typeLayout get their background set.
        for (int i = 0; i < count; i++) {
            if (i == position) {
                // The chosen type gets a light grey background; the others are cleared to
                // transparent.
                inputEmojiView.typeLayout.getChildAt(i).setBackgroundColor(Color.parseColor("#dfdfdf"));
            } else {
                inputEmojiView.typeLayout.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}

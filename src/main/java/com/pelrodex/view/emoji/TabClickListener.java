/*
 * Handles a tap on one emoji set tab: asks the owning CommentInputView to load that set's grid,
 * then colours the tapped tab #dfdfdf and clears the background of the others.
 */
package com.pelrodex.view.emoji;

import android.graphics.Color;
import android.view.View;

class TabClickListener implements View.OnClickListener {
    final CommentInputView owner;
    final int position;
    final int count;

    TabClickListener(CommentInputView owner, int position, int count) {
        this.owner = owner;
        this.position = position;
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        this.owner.loadEmojiGrids(this.position);

        // count must not exceed the number of children in typeContainer, since each index up to
        // count-1 is fetched and used without a null check.
        for(int i = 0; i < this.count; ++i) {
            if (i == this.position) {
                this.owner.typeContainer.getChildAt(i).setBackgroundColor(Color.parseColor("#dfdfdf"));
            } else {
                this.owner.typeContainer.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
            }
        }

    }
}

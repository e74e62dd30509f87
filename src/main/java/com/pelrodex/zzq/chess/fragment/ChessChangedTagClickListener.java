/*
 * Reads an item id from the clicked view's second tag and asks the fragment to praise that
 * comment; a missing or empty id does nothing.
 */
package com.pelrodex.zzq.chess.fragment;

import android.text.TextUtils;
import android.view.View;

import com.pelrodex.zzq.R;

class ChessChangedTagClickListener implements View.OnClickListener {

    final ChessChangedFragment fragment;

    ChessChangedTagClickListener(ChessChangedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag(R.id.tag_second);
        if (tag == null) {
            return;
        }

        // The cast requires the tag to be a String; a tag of any other type throws
        // ClassCastException.
        String itemId = (String) tag;
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        fragment.praiseComment(itemId);
    }
}

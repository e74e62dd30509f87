/*
 * Forwards a tap on the video cover to the owning TagGifNodeView's VideoClickListener, and does
 * nothing when no listener is set.
 */
package com.pelrodex.view.gif;

import android.view.View;

class CoverClickListener implements View.OnClickListener {

    final TagGifNodeView view;

    CoverClickListener(TagGifNodeView view){
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.callBackListener != null) {
            view.callBackListener.onVideoClick();
        }
    }
}

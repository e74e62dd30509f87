/*
 * Forwards a click on a marquee text view to the marquee's item listener, with the position read
 * from the shown child's tag; ignored when no listener is set.
 */
package com.pelrodex.view.marqueeview;

import android.view.View;
import android.widget.TextView;

class ItemClickHandler implements View.OnClickListener {
    final MarqueeView marqueeView;

    ItemClickHandler(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onClick(View v) {
        if (marqueeView.itemClickListener != null) {
            marqueeView.itemClickListener.onItemClick(marqueeView.getPosition(), (TextView) v);
        }
    }
}

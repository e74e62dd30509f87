package com.evvenix.base.view;

import android.content.Context;
import android.util.AttributeSet;

/** State layout of the old shop pages: the old FullRelativeLayout with the loading/empty/normal/network names they call. */
public class FullRelativeLayout extends com.evvenix.lol.widget.layout.FullRelativeLayout {

    public FullRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loading() {
        showProgress();
    }

    public void empty() {
        showEmpty();
    }

    public void normal() {
        showContent();
    }

    public void network() {
        showNetwork();
    }
}

/*
 * Click listener tied to a DotAxisView whose onClick does nothing, so any view it is set on
 * ignores taps.
 */
package com.pelrodex.lol.hero.view;

import android.view.View;

class DotAxisClickListener implements View.OnClickListener {
    final DotAxisView dotAxisView;

    DotAxisClickListener(DotAxisView dotAxisView) {
        this.dotAxisView = dotAxisView;
    }

    @Override
    public void onClick(View view) {
        //不让点击
    }
}

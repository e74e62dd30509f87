/*
 * Handles a click on a rune item view by passing the view's rune data to the listener, if one is
 * set, and then showing the view's focus view.
 */
package com.pelrodex.lol.widget;

import android.view.View;

class HeroRuneItemClickListener implements View.OnClickListener {

    final HeroRuneItemView runeItemView;
    final HeroRuneItemView.RuneSelectListener listener;

    HeroRuneItemClickListener(HeroRuneItemView runeItemView, HeroRuneItemView.RuneSelectListener listener) {
        this.runeItemView = runeItemView;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRuneSelected(runeItemView.runeData);
        }
        // The focus view is shown even when no listener is set.
        runeItemView.focusView.setVisibility(View.VISIBLE);
    }

}

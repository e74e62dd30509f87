/*
 * Click listener that closes the HeroSkillPopupWindow it was built with, no matter which view was
 * tapped.
 */
package com.pelrodex.lol.hero.view;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
    final HeroSkillPopupWindow popup;

    PopupDismissClickListener(HeroSkillPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}

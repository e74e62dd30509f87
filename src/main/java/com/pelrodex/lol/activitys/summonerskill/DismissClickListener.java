/*
 * Click handler that closes the skill detail popup it was built with when the view it is attached
 * to is clicked.
 */
package com.pelrodex.lol.activitys.summonerskill;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final SkillDetailPopup popup;

    DismissClickListener(SkillDetailPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}

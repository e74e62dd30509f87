/*
 * When its pop-up is dismissed, puts the down-arrow icon back on the right of both the type and
 * class labels and turns off their fake bold text.
 */
package com.pelrodex.zzq.equipment.activity;

import android.widget.PopupWindow;

import com.pelrodex.zzq.R;

class AttributeDismissListener implements PopupWindow.OnDismissListener {
    final EquipmentListActivity activity;

    AttributeDismissListener(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // A resource id of 0 means no drawable, so only the right slot gets the arrow, and any
        // left, top or bottom drawable is cleared.
        activity.typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        activity.classView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        activity.typeView.getPaint().setFakeBoldText(false);
        activity.classView.getPaint().setFakeBoldText(false);
    }
}

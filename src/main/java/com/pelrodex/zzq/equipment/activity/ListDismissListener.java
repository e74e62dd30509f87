/*
 * When its pop-up is dismissed, sets the down-arrow drawable on the right of both the type and
 * class labels and clears their fake bold text, the same steps the attribute dismiss handler
 * takes.
 */
package com.pelrodex.zzq.equipment.activity;

import android.widget.PopupWindow;

import com.pelrodex.zzq.R;

class ListDismissListener implements PopupWindow.OnDismissListener {
    final EquipmentListActivity activity;

    ListDismissListener(EquipmentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        activity.classView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        activity.typeView.getPaint().setFakeBoldText(false);
        activity.classView.getPaint().setFakeBoldText(false);
    }
}

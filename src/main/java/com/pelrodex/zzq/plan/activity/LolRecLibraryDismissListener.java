/*
 * When the filter popup closes, resets the hot, level and version headers together: each gets the
 * zzq_xzqz_down drawable on its right and loses fake bold text.
 */
package com.pelrodex.zzq.plan.activity;

import android.widget.PopupWindow;

import com.pelrodex.zzq.R;

class LolRecLibraryDismissListener implements PopupWindow.OnDismissListener {

    final LolRecLibraryActivity activity;

    LolRecLibraryDismissListener(LolRecLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // All three headers are reset no matter which one opened the popup, so none keeps the look
        // set while it was open.
        activity.tvHot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        activity.tvLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        activity.tvVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        activity.tvHot.getPaint().setFakeBoldText(false);
        activity.tvLevel.getPaint().setFakeBoldText(false);
        activity.tvVersion.getPaint().setFakeBoldText(false);
    }
}

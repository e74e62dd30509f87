/*
 * Applies the sex picked in the activity's dialog. The dialog is dismissed first and an unchanged
 * value returns early; otherwise the user object is updated, the screen refilled and the change
 * submitted.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

class SexPickerClickListener implements View.OnClickListener {
    final UserEditInfoActivity activity;

    SexPickerClickListener(UserEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sexDialog.dismiss();
        int sex = activity.sexDialog.getSex();
        if (sex == activity.user.getSex()) {
            return;
        }
        activity.user.setSex(sex);
        activity.fillUserInfo();
        activity.submitSex();
    }
}

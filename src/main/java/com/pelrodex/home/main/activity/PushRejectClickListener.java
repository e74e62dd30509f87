/*
 * Handles the reject button of the push dialog. It shows a toast at once, stores push_msg_is_allow
 * as false and dismisses the dialog. Unlike the accept path there is no delay and push is never
 * initialised.
 */
package com.pelrodex.home.main.activity;

import android.view.View;

import app.device.PreferenceStore;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class PushRejectClickListener implements View.OnClickListener {

    final HomeActivity activity;

    final AnzoUiDialog1Fragment fragment;

    PushRejectClickListener(HomeActivity activity, AnzoUiDialog1Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast("已拒绝推送，后续您可以在设置中进行修改");
        PreferenceStore.putBoolean("push_msg_is_allow", false);
        fragment.dismiss();
    }

}

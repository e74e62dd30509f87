/*
 * Turns push notifications on from the settings dialog: if the stored flag is off, it sets it,
 * starts push and shows "开启". The dialog closes either way.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;

import app.device.PreferenceStore;

import com.evvenix.push.receiver.PushManager;

class PushOnClickListener implements View.OnClickListener {

    final SettingActivity settingActivity;
    PushOnClickListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Skipped when pushes are already on, so initPush is not called again.
        if (!PreferenceStore.getBoolean("push_msg_is_allow", false)) {
            PreferenceStore.putBoolean("push_msg_is_allow", true);
            // The flag is saved before push starts, so it reads true even if initPush then fails.
            PushManager.initPush();
            settingActivity.pushStatusText.setText("开启");

        }
        settingActivity.pushDialog.dismiss();
    }
}

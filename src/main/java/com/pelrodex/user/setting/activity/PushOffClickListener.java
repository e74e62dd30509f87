/*
 * Turns push notifications off from the settings dialog: if the stored flag is on, it clears the
 * flag, removes the push alias and shows "关闭". The dialog closes either way.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;

import app.device.PreferenceStore;

import com.evvenix.push.receiver.PushManager;

class PushOffClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;
    PushOffClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // A missing key reads as false, so on a fresh install this button only closes the dialog.
        if (PreferenceStore.getBoolean("push_msg_is_allow", false)) {
            PreferenceStore.putBoolean("push_msg_is_allow", false);
            // Removing the alias stops pushes aimed at this user while the flag stays off.
            PushManager.clearPushAlias();
            settingActivity.pushStatusText.setText("关闭");
        }
        settingActivity.pushDialog.dismiss();
    }
}

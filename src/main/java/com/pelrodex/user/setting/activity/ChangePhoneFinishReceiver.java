/*
 * Broadcast receiver that finishes its ChangePhoneActivity when change_phone_success arrives, so
 * that screen also closes once the new phone is committed.
 */
package com.pelrodex.user.setting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChangePhoneFinishReceiver extends BroadcastReceiver {

    final ChangePhoneActivity activity;

    ChangePhoneFinishReceiver(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("change_phone_success")) {
            activity.finish();
        }
    }
}

/*
 * Broadcast receiver bound to a BindAccountActivity that calls its refresh method when the
 * change_phone_success action arrives. ChangePhoneDetailCommitConsumer broadcasts that action
 * after a phone change.
 */
package com.pelrodex.user.setting.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BindAccountSuccessReceiver extends BroadcastReceiver {

    final BindAccountActivity activity;

    BindAccountSuccessReceiver(BindAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("change_phone_success")) {
            activity.refresh();
        }
    }
}

/*
 * Click handler on the bind-phone dialog. It closes the activity's dialog if the dialog exists,
 * then routes to the user module's bind-phone page.
 */
package com.pelrodex.moments.send.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;

class BindPhoneClickListener implements View.OnClickListener {

    final SendMomentActivity activity;

    BindPhoneClickListener(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // With no dialog the method returns before routing, so the bind-phone page opens only once
        // the activity has created its dialog.
        if (activity.dialog == null) {
            return;
        }

        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }

        Bundle bundle = new Bundle();
        bundle.putInt("intent_from", 1);
        RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/bindPhone");

    }
}

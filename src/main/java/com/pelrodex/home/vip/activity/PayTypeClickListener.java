/*
 * One click handler serves three views. The two pay-option layouts set activity.payType to 1 or 2
 * and then call buyVip, so payType is already set when buyVip runs. The back button finishes the
 * activity, first setting RESULT_OK if fromPayResult shows a payment succeeded while the screen
 * was open.
 */
package com.pelrodex.home.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;

class PayTypeClickListener implements View.OnClickListener {

    final VipPayActivity activity;

    PayTypeClickListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vip_pay_wexin_layout) {
            activity.payType = 1;
            activity.buyVip();
        } else if(v.getId() == R.id.vip_pay_alpay_layout) {
            activity.payType = 2;
            activity.buyVip();
        } else if (v.getId() == R.id.title_back) {
            if (this.activity.fromPayResult) {
                Intent intent = new Intent();
                // The Intent carries no extras; only the result code reaches the caller.
                this.activity.setResult(Activity.RESULT_OK, intent);
            }
            ActivityUtil.finishActivity(activity);
        }
    }
}

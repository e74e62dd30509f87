/*
 * Click handler for the log-off agreement screen. The agreement toggle flips its own selected
 * state and enables the log-off button only while it is selected. Log-off shows a reminder dialog
 * when the account has no phone number; otherwise it opens the phone check and closes this screen.
 * Back just closes.
 */
package com.pelrodex.user.setting.activity;

import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;

class LogOffAgreementClickListener implements View.OnClickListener {

  final LogOffAgreementActivity activity;

  LogOffAgreementClickListener(LogOffAgreementActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    int id = v.getId();
    if (id == R.id.agreement_choice) {
      // The view's selected state is the only record of agreement, and each tap inverts it.
      boolean selected = !v.isSelected();
      v.setSelected(selected);
      if (selected) {
        activity.logOffButton.setEnabled(true);
      } else {
        activity.logOffButton.setEnabled(false);
      }
    } else if (id == R.id.log_off) {
      // An empty or null phone blocks the phone-verification step, because that step needs a
      // number to send a code to.
      if (TextUtils.isEmpty(UserManager.getInstance().getPhone())) {
        activity.showReminderDialog();
      } else {
        // The agreement screen is finished after the phone screen starts, so Back from the phone
        // screen does not return here.
        ActivityUtil.startActivity(activity, LogOffPhoneActivity.class);
        ActivityUtil.finishActivity(activity);
      }
    } else if (id == R.id.iv_back) {
      ActivityUtil.finishActivity(activity);
    }
  }

}

/*
 * Click handler for LogOffEndActivity that branches on the view id: the log-off button starts the
 * deletion request, while the cancel and back buttons both just close the screen.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;

class LogOffEndClickListener implements View.OnClickListener {

    final LogOffEndActivity activity;

    LogOffEndClickListener(LogOffEndActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Ids that match none of the three branches are ignored.
        if (id == R.id.log_off) {
            activity.requestLogOff();
        } else if (id == R.id.log_off_cancel) {
            ActivityUtil.finishActivity(activity);
        } else if (id == R.id.iv_back) {
            ActivityUtil.finishActivity(activity);
        }
    }
}

/*
 * Click handler for the report and blacklist views in the user center: a report tap opens the
 * report screen by class name with a bundle built by the activity, and a blacklist tap is passed
 * to onPullBlackClick.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;

class UserCenterClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvReport) {
            // The network is checked before login, so an offline user gets the toast even when
            // logged out.
            if (NetworkUtil2.isNetworkAvailable(activity)) {
                // A logged-out user is sent to login, and the report screen doesn't open.
                if (!UserSession.getInstance().isLoggedIn()) {
                    RouterUtil.openLogin(activity);
                    return;
                }
                //举报
                ActivityUtil.startActivityByName(activity, "com.pelrodex.user.mine.activity.ReportDetailActivity"
                        , activity.buildReportBundle());
            } else {
                ToastUtil.showToast("网络不给力，请检查网络设置");
            }
        }else if(v.getId() == R.id.tvPullBlack) {
            activity.onPullBlackClick();
        }
    }
}

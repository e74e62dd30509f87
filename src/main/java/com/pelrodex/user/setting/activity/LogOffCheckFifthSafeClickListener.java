/*
 * Click handler for the fifth safety-check step of log-off. The close button finishes the screen.
 * Submit opens the property check only when the activity's allChecksPassed flag is set, and
 * finishes the screen in either case.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;

class LogOffCheckFifthSafeClickListener implements View.OnClickListener {


  final LogOffCheckFifthSafeActivity activity;

    LogOffCheckFifthSafeClickListener(LogOffCheckFifthSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 关闭按钮直接关闭，提交按钮在检测通过时先跳转
        if (v.getId() != R.id.img_close) {
            // Views other than close and submit are ignored, and the screen stays open.
            if (v.getId() != R.id.submitBtn) {
                return;
            }
            if (activity.allChecksPassed){
                //跳转到财产页面
                ActivityUtil.startActivity(activity, LogOffCheckPropertyActivity.class);
            }
        }
        // Reached for close and for every submit, so a submit that fails the checks still closes
        // the screen without moving on.
        activity.finish();
    }
}

/*
 * Click handler for the log-off property-check screen. Close finishes it. Submit opens the final
 * log-off screen only when canApplyCancel is set, and finishes in either case.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;

class LogOffCheckPropertyClickListener implements View.OnClickListener {

  final LogOffCheckPropertyActivity activity;

  LogOffCheckPropertyClickListener(LogOffCheckPropertyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // 关闭按钮直接关闭，提交按钮在可申请时先跳转
    if (v.getId() != R.id.img_close) {
      // Any view that is neither close nor submit is ignored, and the screen stays open.
      if (v.getId() != R.id.submitBtn) {
        return;
      }
      if (activity.canApplyCancel){
        //跳转到注销结束页面
        ActivityUtil.startActivity(activity, LogOffEndActivity.class);
      }
    }
    // Runs for close and for every submit, so a submit that cannot apply still closes this screen.
    activity.finish();
  }
}

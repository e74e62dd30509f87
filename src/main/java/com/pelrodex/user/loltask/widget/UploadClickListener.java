/*
 * Confirms the chooser's selection: when the activity's fromCaller is set and fewer than maxCount
 * paths are selected, it shows a toast; otherwise it calls finishWithResult.
 */
package com.pelrodex.user.loltask.widget;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;

class UploadClickListener implements View.OnClickListener {

    final PhotoChooseActivity activity;

    UploadClickListener(PhotoChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Here maxCount acts as a minimum, and the raw size counts "$" entries; maxCount 3 with
        // two paths shows the toast.
        if (activity.fromCaller && activity.maxCount > activity.selectedPaths.size()) {
            ToastUtil.showToast(activity, "至少需要选择" + activity.maxCount + "张才能上传");
        } else {
            activity.finishWithResult();
        }
    }

}

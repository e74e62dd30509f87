/*
 * Handles the grid's messages for PhotoChooseActivity: what 0 shows a limit toast, 1 refreshes the
 * selection counter, 2 checks the limit before requesting camera permission, and other codes are
 * ignored.
 */
package com.pelrodex.user.loltask.widget;

import android.os.Handler;
import android.os.Message;

import com.pelrodex.base.util.ToastUtil;

class PhotoChooseHandler extends Handler {

    final PhotoChooseActivity activity;

    PhotoChooseHandler(PhotoChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            ToastUtil.showToast(activity.getApplicationContext(), "最多只能选择"
                    + activity.maxCount + "张图片");
            break;
        case 1:
                // arg1 is the raw list size sent by ImageClickListener; "$" entries are subtracted
                // to get the counted number.
                int count = msg.arg1;
                for (String path : activity.selectedPaths) {
                    if (path.equals("$"))  {
                        --count;
                    }
                }
                // For a list of one entry or none, arg1 is shown as it is, with no "$" correction.
                if (activity.selectedPaths.size() > 1) {
                    activity.countText.setText(count
                            + "/" + activity.maxCount);
                } else {
                    activity.countText.setText(msg.arg1
                            + "/" + activity.maxCount);
                }

            break;
        case 2:
            // 需要判断多选情况
            if (activity.selectedPaths.size() > activity.maxCount) {
                // 超过最大限定
                ToastUtil.showToast(activity.getApplicationContext(), "最多只能选择"
                        + activity.maxCount + "张图片");
            } else {
                // Reached when the raw selectedPaths size, "$" entries included, does not exceed
                // maxCount; TakePhotoClickListener has already checked the counted size against
                // the adapter's maxSelect.
                activity.requestCameraPermission();
            }
            break;
        default:
            break;
        }
    }
}

/*
 * Main-thread receiver for the cache-clear result: a message with what == 1 shows a success toast
 * and dismisses the progress dialog that CacheClearClickListener opened.
 */
package com.pelrodex.user.setting.activity;

import android.os.Handler;
import android.os.Message;

import com.pelrodex.base.util.ToastUtil;

/**
 * Uses the no-argument Handler constructor, so it binds to the Looper of the thread that creates
 * it.
 */
class CacheClearHandler extends Handler {
    final SettingActivity settingActivity;
    CacheClearHandler(SettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                // 清理缓存
                ToastUtil.showToast(settingActivity.getApplicationContext(),"清理成功");
                // Guarded because the dialog only exists after the clear button has been clicked
                // at least once.
                if (settingActivity.progressDialog != null) {
                    settingActivity.progressDialog.dismiss();
                }
                break;
            // Any other what value is ignored.
            default:
        }
    }
}

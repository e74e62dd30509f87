package com.pelrodex.user.setting.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.pelrodex.user.R;

class CacheClearClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;
    CacheClearClickListener(SettingActivity activity) {
        settingActivity = activity;
    }

    /**
     * Click handler that starts cache clearing from the settings screen: it blanks the size label,
     * shows a blocking progress dialog, runs CacheClearTask on a new thread and closes the
     * confirmation dialog.
     */
    @Override
    public void onClick(View v) {
        //设置清空的时候的样式
        settingActivity.cacheSizeText.setText("");
        // The dialog is stored on the activity because CacheClearHandler dismisses it from there
        // once the background task reports back.
        settingActivity.progressDialog = new ProgressDialog(settingActivity,R.style.user_clear_progress_dialog);//进度条，在清理过程中，用户不能再次点击

        settingActivity.progressDialog.setMessage("清理中...");
        // Not cancelable, so back presses can't close it while the task is still deleting files.
        settingActivity.progressDialog.setCancelable(false);//false为不可取消

        settingActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Indeterminate spinner, because the clearing steps report no progress, only completion.
        settingActivity.progressDialog.setIndeterminate(true);

        settingActivity.progressDialog.show();
        // The file deletion runs off the UI thread; showing the dialog first means it is already
        // up before any work starts.
        new Thread(new CacheClearTask(this)).start();
        settingActivity.clearCacheDialog.dismiss();//清空对话框无论何时都关闭
    }
}

/*
 * Background job behind the cache-clear button: it deletes Glide's photo cache directory, runs the
 * app's cache cleanup and clears web data, then always posts message 1 to the activity's handler.
 */
package com.pelrodex.user.setting.activity;

import com.bumptech.glide.Glide;
import com.pelrodex.base.util.FileUtils;

class CacheClearTask implements Runnable{
    final CacheClearClickListener clickListener;
    CacheClearTask(CacheClearClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        // The three steps run in order inside one try; if one throws, the rest are skipped. For
        // example, a null cache directory makes getAbsoluteFile throw a NullPointerException, so
        // neither later step runs.
        try {
            FileUtils.deleteFile(Glide.getPhotoCacheDir(this.clickListener.settingActivity).getAbsoluteFile());
            FileUtils.startCacheCleanup(this.clickListener.settingActivity);
            this.clickListener.settingActivity.clearWebData();
        }catch (Exception | OutOfMemoryError e){
            // failures are ignored; the handler is notified either way
        }
        // Sent outside the try, so the progress dialog is closed and the success toast shown even
        // when a step failed.
        clickListener.settingActivity.mHandler.sendEmptyMessage(1);
    }
}

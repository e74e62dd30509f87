/*
 * Unpacks the downloaded model archive into the model cache directory. If extraction succeeds, it
 * starts the activity's GL view; otherwise it shows a toast. onPrepare updates the loading text,
 * doInBackground sets the activity's objPath, and onPostExecute reads the stored extraction
 * result.
 */
package com.pelrodex.lol.heromodel.activity;

import com.evvenix.support.component.util.LZMA;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.threading.CustomAsyncTask;

class LoadModelTask extends CustomAsyncTask<Void, Void, Void> {
    final Hero3DModelNewActivityLol activity;
    private int result = -1;

    LoadModelTask(Hero3DModelNewActivityLol activity, int priority) {
        super(priority);
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The archive path is the one used by the model download; its contents go into
        // objArchivePaths[0].
        result = LZMA.extract(activity.resolveCachePath(activity.skinId + "obj.7z"), activity.objArchivePaths[0]);
        // The model is expected at the archive directory plus the file name taken from objUrl.
        activity.objPath = activity.objArchivePaths[0] + activity.modelFileName;
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Only a zero return from LZMA.extract counts as success.
        if (result == 0) {
            activity.initRenderView();
        } else {
            ToastUtil.showToast("解压失败");
        }
    }

    @Override
    protected void onPrepare() {
        activity.loadingText.setText("解压中...");
    }
}

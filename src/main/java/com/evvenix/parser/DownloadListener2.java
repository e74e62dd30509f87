/*
 * FileDownloader listener for the script zip, where only completion does any work. On completion
 * it unzips the archive into the temp dir and, if that succeeds, has the ScriptUpdater load the
 * new script. The load runs immediately when no parse is running and the parser library has
 * finished initializing, and otherwise after a three-second CheckAndInitTask check. Errors and
 * progress events are ignored.
 */
package com.evvenix.parser;

import android.os.Handler;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.pelrodex.base.util.ZipUtil;

class DownloadListener2 extends FileDownloadListener {

    final ScriptUpdater owner;

    DownloadListener2(ScriptUpdater scriptUpdater) {
        this.owner = scriptUpdater;
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    // 下载完成
    @Override
    protected void completed(BaseDownloadTask task) {
        // 解压后，用于存放script的路径
        String unzipPath = ScriptUpdater.TEMP_DIR + "/";
        // 0 means the unzip succeeded; -1 marks a failure, so no script load is attempted.
        int result = 0;
        try {
            // 解压缩文件
            ZipUtil.unzip(ScriptUpdater.ZIP_PATH, unzipPath);
        } catch (Exception e) {
            // 失败打印堆栈
            e.printStackTrace();
            result = -1;
        }
        if (result == 0) {
            // 没有正在进行的任务并且初始化完成，直接开始初始化
            if (!VideoParserManager.getInstance().isParsing() && ParserManager.getInstance().initialized) {
                owner.loadScript();
            } else {
                new Handler().postDelayed(new CheckAndInitTask(this), 3000);
            }
        }


    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
    }
}

/*
 * Turns messages posted by a Downloader's background work into Listener2 callbacks on the thread
 * this handler was created on. The message's what field picks the event (0 length, 1 progress, 2
 * error, 3 complete), and the Downloader's listener, key, totalLength and cancelled fields are
 * read when each message arrives, not when it was sent.
 */
package com.pelrodex.lol.download;

import android.os.Handler;
import android.os.Message;

/*
 * 进度汇报
 */
class DownloadHandler extends Handler {

    private final Downloader downloader;

    DownloadHandler(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg) {

        // Without a listener every message is dropped.
        if (downloader.listener == null) {
            return;
        }
        // Reported on each message delivered while the flag is set, and the message is still
        // dispatched below.
        if (downloader.cancelled) {
            downloader.listener.onCancelled(downloader.key);
        }

        switch (msg.what) {

            case 0:// 文件长度

                int fileLen = msg.getData().getInt("fileLen", 0);

                if (downloader.listener != null) {
                    downloader.listener.onLength(downloader.key, fileLen);
                }

                break;

            case 1:// 进度汇报

                int done = msg.getData().getInt("done", 0);
                float ratio = (float) 0;

                // Bytes in the latest chunk only, not a running total.
                int len = msg.getData().getInt("len", 0);

                // With totalLength 0 the ratio stays 0; for example done 5120 of 10240 gives 0.5.
                if (downloader.totalLength != 0)
                    ratio = (float) done / downloader.totalLength;

                if (downloader.listener != null) {
                    downloader.listener.onProgress(downloader.key, ratio, len);
                }

                break;

            case 2:// 错误报告

                // The error code travels in obj as an Integer; codes outside 0 to 5 still reach
                // onError, with an empty message.
                int errCode = (Integer) msg.obj;
                String errMessage = "";

                switch (errCode) {

                    case 0:
                        errMessage = "下载失败，请重新下载后重试，如依然无法解决请通过意见反馈联系我们。";
                        break;
                    case 1:
                        errMessage = "该文件暂时无法下载，请稍后重试。";
                        break;
                    case 2:
                        errMessage = "网络连接失败，请更换网络环境后重试。";
                        break;
                    case 3:
                        errMessage = "保存文件失败，请通过意见反馈联系我们。";
                        break;
                    case 4:
                        errMessage = "保存文件失败，请清理缓存后重试。";
                        break;
                    case 5:
                        errMessage = "保存文件失败，请稍后重试";
                        break;
                }

                if (downloader.listener != null) {
                    downloader.listener.onError(downloader.key, errMessage, errCode);
                }

                break;

            case 3:// 进度完成

                if (downloader.listener != null) {
                    downloader.listener.onComplete(downloader.key);
                }
                break;
        }
    }
}

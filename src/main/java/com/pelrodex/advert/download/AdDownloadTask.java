/*
 * Downloads one URL into AppConstants.downloadDir, resuming from the bytes already in the target
 * file. It reports start, progress, completion or error to a DownloadProgressListener on the UI
 * thread of BaseActivity.currentActivity. call first sends a plain request only to read the
 * content length and compares it with the local file size, so a finished file is skipped.
 * Otherwise it sends a second request with a range header and appends the body to the file. Both
 * requests block, so the task is meant for an executor, which is how AdDownloadManager runs it.
 */
package com.pelrodex.advert.download;

import android.text.TextUtils;

import com.pelrodex.advert.R;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.http.HttpManager;
import com.pelrodex.common.download.DownloadInfo;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AdDownloadTask implements Callable {
    private String mFileName;
    private DownloadProgressListener progressListener;
    private String url;
    private String mFilePath;
    private Call call;
    /**
     * The same instance is passed to every progress callback, so listeners see it change as bytes
     * arrive.
     */
    private DownloadInfo downloadInfo;

    public AdDownloadTask(DownloadProgressListener progressListener,String url) {
        this.progressListener = progressListener;
        this.url = url;
        mFilePath = AppConstants.downloadDir;
    }

    private DownloadInfo createDownInfo(String url) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        long contentLength = getContentLength(url);//获得文件大小
        downloadInfo.setTotal(contentLength);
        String fileName = TextUtils.isEmpty(mFileName) ? url.substring(url.lastIndexOf("/") + 1) : mFileName;
        downloadInfo.setFileName(fileName);
        // File.length returns 0 for a missing file, so a fresh download starts at offset 0.
        downloadInfo.setProgress(new File(mFilePath, fileName).length());
        return downloadInfo;
    }

    /**
     * Sends a full GET only to read its Content-Length, closing the response without reading the
     * body; a failed request, an unsuccessful response or an unknown length yields -1.
     */
    private long getContentLength(String downloadUrl) {
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        Response response = null;
        try {
            response = (HttpManager.getInstance().getClient()).newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                // Zero is mapped to -1, so a missing local file (length 0) cannot match the total
                // and be treated as already complete.
                return contentLength == 0 ? -1 : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public Object call() throws Exception {
        // Without a network only a toast is shown; the listener receives no callback at all.
        if (!NetworkUtil2.isNetworkAvailable(BaseActivity.currentActivity)) {
            ToastUtil.showToast(BaseActivity.currentActivity,BaseActivity.currentActivity.getResources().getString(R.string.download_failed));
            return null;
        }
        // Callbacks are posted to the UI thread and run there in the order they were posted.
        BaseActivity.currentActivity.runOnUiThread(() -> {
            if (progressListener != null) {
                progressListener.start();
            }
        });

        downloadInfo = createDownInfo(url);
        String downloadUrl = downloadInfo.getUrl();
        long downLength = downloadInfo.getProgress();
        long contentLength = downloadInfo.getTotal();

        File file = new File(mFilePath, downloadInfo.getFileName());
        // Complete when the local size equals the server size, e.g. 1048576 on both sides reports
        // complete with no second request; a total of -1 never matches.
        if (file.exists() && downLength == contentLength) {
            downloadInfo.setPath(file.getPath());
            BaseActivity.currentActivity.runOnUiThread(() -> {
                if (progressListener != null) {
                    progressListener.complete(downloadInfo);
                }
            });
            return null;
        }

        if (progressListener != null) {
            BaseActivity.currentActivity.runOnUiThread(() -> progressListener.progress(downloadInfo));
        }

        // Asks only for the missing bytes: with 4096 of 10000 bytes present, the header is
        // "bytes=4096-10000".
        Request request = new Request.Builder()
                .addHeader("RANGE", "bytes=" + (downLength) + "-" + contentLength)
                .url(downloadUrl)
                .build();
        call = (HttpManager.getInstance().getClient()).newCall(request);

        Response response = call.execute();
        // A non-success status is reported as an error with code 0 and the response's message.
        if (!response.isSuccessful()) {
            final String message = response.message();
            response.close();
            BaseActivity.currentActivity.runOnUiThread(() -> {
                if (progressListener != null) {
                    progressListener.error(message, 0);
                }
            });
            return null;
        }

        // The directory must exist before the output stream is opened in append mode.
        File dir = new File(mFilePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file2 = new File(mFilePath, downloadInfo.getFileName());
        BaseActivity.currentActivity.runOnUiThread(() -> {

        });
        InputStream is = null;
        byte[] buffer = new byte[2048];
        int len = 0;
        FileOutputStream fileOutputStream = null;
        try {
            is = response.body().byteStream();
            // Append mode places the new bytes after the partial data counted in downLength.
            fileOutputStream = new FileOutputStream(file2, true);
            // Copies in 2048-byte chunks and posts a progress update after each one, carrying the
            // running total.
            while ((len = is.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                downLength += len;
                downloadInfo.setProgress(downLength);
                BaseActivity.currentActivity.runOnUiThread(() -> {
                    if (progressListener != null) {
                        progressListener.progress(downloadInfo);
                    }
                });
            }
            fileOutputStream.flush();
        } catch (Exception e) {
            BaseActivity.currentActivity.runOnUiThread(() -> {
                if (progressListener != null) {
                    progressListener.error(e.getMessage(), 0);
                }
            });
            return null;
        } finally {
            if (is != null) {
                is.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
        
        // The path is set only after the whole body has been written and the streams closed.
        downloadInfo.setPath(file2.getPath());
        BaseActivity.currentActivity.runOnUiThread(() -> {
            //通知接收者完成了下载
            if (progressListener != null) {
                progressListener.complete(downloadInfo);
            }
        });
        return null;
    }
}

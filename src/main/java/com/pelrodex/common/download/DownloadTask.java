/*
 * Downloads one url on a pool thread and streams the body into a file, reporting to a
 * DownloadCallback. call first runs buildInfo, which sends a separate request to learn the content
 * length and picks the file name. It then requests the url again and copies the body in 2048-byte
 * chunks, updating the shared DownloadInfo after each chunk. Directory and name come from
 * setOptions when it is called before the task runs, otherwise from AppConstants.imageDir and the
 * url.
 */
package com.pelrodex.common.download;

import android.text.TextUtils;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.http.HttpManager;
import com.pelrodex.base.config.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one url into saveDir, replacing any file already there. Every callback after the
 * first is posted to the current activity's UI thread.
 */
public class DownloadTask implements Callable {
    private Call call;
    private String url;
    private String saveDir;
    private DownloadCallback callback;
    private DownloadInfo info;
    private String fileName;

    /**
     * saveDir is only read inside call, so setOptions changes the destination only if it runs
     * before the executor starts the task.
     */
    public DownloadTask(DownloadCallback callback, String url) {
        this.callback = callback;
        this.url = url;
        this.saveDir = AppConstants.imageDir;
    }


    private DownloadInfo buildInfo(String url) {
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        // Costs a full extra request before the real download. The total is -1 when the length is
        // unknown or that request fails.
        info.setTotal(fetchContentLength(url));
        String fName = null;
        if(!TextUtils.isEmpty(fileName)){
            fName = fileName;
        }else {
            // Keeps everything from the last slash on, slash included. For a url ending in
            // /img/a.png the name is /a.png, and new File(saveDir, "/a.png") still resolves to
            // a.png inside saveDir.
            fName = url.substring(url.lastIndexOf("/"));
        }
        info.setFileName(fName);
        return info;
    }

    private long fetchContentLength(String url) {
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = HttpManager.getInstance().getClient().newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                // OkHttp reports -1 for an unknown length, and a reported 0 is mapped to -1 too,
                // so an empty body and an unknown size look the same to getTotal.
                return contentLength == 0 ? -1 : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Empty arguments leave the current values alone, so either the directory or the name can be
     * set on its own.
     */
    public void setOptions(final String path, final String name) {
        if (!TextUtils.isEmpty(path)) {
            saveDir = path;
        }
        if (!TextUtils.isEmpty(name)) {
            fileName = name;
        }
    }

    @Override
    public Object call() throws Exception {
        info = buildInfo(url);


        final String url = info.getUrl();
        // Read from the freshly built info. It sets the start of the Range header, and when above
        // 0 it also switches the file stream to append mode.
        long downloaded = info.getProgress();
        long total = info.getTotal();
        // This report runs directly on the pool thread, so a listener that touches views here must
        // switch threads itself.
        callback.onProgress(info);
        // A server that honours the range answers 206 and one that ignores it answers 200 with the
        // whole body; isSuccessful accepts both.
        Request request = new Request.Builder()
                .addHeader("RANGE", "bytes=" + downloaded + "-" + total)
                .url(url)
                .build();
        call = HttpManager.getInstance().getClient().newCall(request);
        // Network failures here are reported through callback.error with code 0.
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            BaseActivity.currentActivity.runOnUiThread(() -> callback.error(e.getMessage(), 0));
            return null;
        }
        if (!response.isSuccessful()) {
            // Code and message are copied out before close, so the posted lambda captures plain
            // values rather than the closed response.
            final int code = response.code();
            final String message = response.message();
            response.close();
            BaseActivity.currentActivity.runOnUiThread(() -> callback.error(message, code));
            return null;
        }
        File distDir = new File(saveDir);
        if (!distDir.exists()) {
            // If the directory still cannot be created, opening the stream below throws, and the
            // catch reports it with code 0.
            distDir.mkdirs();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        File file = new File(saveDir, info.getFileName());
        try {
            is = response.body().byteStream();
            // Append mode only when resuming from a non-zero offset; otherwise the file is replaced.
            fos = new FileOutputStream(file, downloaded > 0);
            byte[] buffer = new byte[2048];
            int len = -1;

            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                // Counts from the resume offset. For example, an offset of 0 and chunks of 2048
                // and 100 bytes give a progress of 2148.
                downloaded += len;
                info.setProgress(downloaded);
                // The same info object is posted every time, so a listener reading it later sees
                // the newest progress rather than the value when the post was made.
                BaseActivity.currentActivity.runOnUiThread(() -> callback.onProgress(info));
            }
            fos.flush();
        } catch (Exception e) {

            // Read and write failures are reported with code 0, and onComplete is not called.
            BaseActivity.currentActivity.runOnUiThread(() -> callback.error(e.getMessage(), 0));
            return null;

        } finally {
            // The streams are closed on every path, including after the early return in the catch.
            // A failure while closing escapes call and is held in the Future.
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        // The path is set only after the copy finishes without error, so onComplete always
        // receives an info with a path.
        info.setPath(file.getPath());
        BaseActivity.currentActivity.runOnUiThread(() -> callback.onComplete(info));
        // The Future's result is always null; outcomes travel only through the callback.
        return null;

    }
}

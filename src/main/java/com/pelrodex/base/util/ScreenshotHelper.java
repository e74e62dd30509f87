/*
 * Detects screenshots by observing the external image store on the main thread. Each change
 * queries the newest image by date added. Its path goes to the listener only if the path contains
 * "screenshot" in any case, differs from the last reported path, and was added within 10 seconds
 * of now. start registers once, pause and resume only gate the callbacks, and release unregisters
 * and drops the listener.
 */
package com.pelrodex.base.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * 监听用户截屏：相册里新增的、路径含 "screenshot" 且 10 秒内生成的图片，在主线程回调其路径。
 * start 开始监听，pause/resume 暂停与恢复回调，release 停止监听。
 */
public class ScreenshotHelper {

    public interface Listener {
        void onScreenshot(String path);
    }

    private final Context context;
    private Listener listener;
    private ContentObserver observer;
    private boolean paused;
    private String lastPath;

    public ScreenshotHelper(Context context) {
        // Keeps the application context, so a helper that outlives an Activity does not hold on to
        // that Activity.
        this.context = context.getApplicationContext();
    }

    public void setOnScreenshotListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        if (observer != null) {
            return;
        }
        // The main-looper handler makes onChange, and so both the query and the listener, run on
        // the main thread.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkLatest();
            }
        };
        try {
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        } catch (SecurityException e) {
            // If registration is refused, the observer is cleared so that a later start can try
            // again. No callbacks arrive in the meantime.
            observer = null;
        }
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        listener = null;
    }

    private void checkLatest() {
        if (paused || listener == null) {
            return;
        }
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long addedSeconds = cursor.getLong(1);
            // lastPath stops repeats, since one new image can raise several change notifications.
            // DATE_ADDED is in seconds, so the current time is divided by 1000: an image added at
            // 1000 s and checked at 1012 s gives 12 > 10 and is skipped.
            if (path == null || !path.toLowerCase().contains("screenshot") || path.equals(lastPath)
                    || Math.abs(System.currentTimeMillis() / 1000 - addedSeconds) > 10) {
                return;
            }
            lastPath = path;
            listener.onScreenshot(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Relays resource package download and unzip events to GamePlayerWebClient, mapping them onto the
 * client's progress base. It posts cache-ready, error and completion tasks to the client's
 * main-looper handler. The load start and progress updates happen only when the preload flag is
 * false, while error and completion tasks are posted either way. The finished flag makes
 * onTaskFinished post at most once and drops errors that arrive after the cache is ready or the
 * task has ended.
 */
package com.tencent.mtt.game.internal.h5game.engine;

import android.util.Log;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.internal.h5game.resource.ResourceListener;

class ResourceProgressListener implements ResourceListener {
    /**
     * Set by onGameCacheReady or by the first onTaskFinished.
     */
    boolean finished;
    final GamePlayerWebClient client;
    final boolean preload;
    final ValueCallback callback;

    ResourceProgressListener(GamePlayerWebClient client, boolean preload, ValueCallback callback) {
        this.client = client;
        this.preload = preload;
        this.callback = callback;
        this.finished = false;
    }

    @Override
    public void onStartDownload() {
        Log.d("H5GameResPackage", "onStartDownload");
        if (!this.preload) {
            this.client.onGameLoadStarted();
            this.client.progress = 0;
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        Log.d("H5GameResPackage", "onDownloadProgress: " + progress);
        if (!this.preload) {
            // Download fills the first half: 60 percent downloaded becomes a base of 30.
            this.client.progress = progress / 2;
        }
    }

    @Override
    public void onDownloadFinished() {
        Log.d("H5GameResPackage", "onDownloadFinished");
        if (!this.preload) {
            this.client.progress = 50;
        }
    }

    @Override
    public void onStartUnzip() {
        Log.d("H5GameResPackage", "onStartUnzip");
        if (!this.preload) {
            this.client.progress = 50;
        }
    }

    @Override
    public void onUnzipProgress(int progress) {
        Log.d("H5GameResPackage", "onUnzipProgress: " + progress);
        if (!this.preload) {
            // Unzip fills the second half: 40 percent unzipped becomes 50 + 20 = 70.
            this.client.progress = 50 + (progress / 2);
        }
    }

    @Override
    public void onUnzipFinished() {
        Log.d("H5GameResPackage", "onUnzipFinished");
        if (!this.preload) {
            this.client.progress = 100;
        }
    }

    @Override
    public void onGameCacheReady(int result) {
        Log.d("H5GameResPackage", "onGameCacheReady: " + result);
        // Set before the preload check, so later errors are dropped even for preloads, though the
        // cache-ready task is posted only when not preloading.
        this.finished = true;
        if (!this.preload) {
            this.client.progress = 100;
            this.client.mainHandler.post(new CacheReadyTask(this, result));
        }
    }

    @Override
    public void onError(int error) {
        Log.d("H5GameResPackage", "onError: " + error);
        if (!this.finished) {
            this.client.mainHandler.post(new ErrorTask(this, error));
        }
    }

    @Override
    public void onTaskFinished(int error) {
        Log.d("H5GameResPackage", "onTaskFinished: " + error);
        if (!this.finished) {
            this.finished = true;
            if (!this.preload) {
                this.client.progress = 100;
            }
            this.client.mainHandler.post(new TaskFinishedTask(this, error));
        }
    }
}

/*
 * Queues downloads on a lazily built pool of three threads, one DownloadTask per url. download
 * hands the url and callback to submitTask, which checks the static url-to-Future map. While a
 * url's last Future is unfinished, a new request for that url is dropped. Otherwise a new task is
 * submitted and its Future replaces the old entry. getInstance must run before any download
 * because it is also where that map is created.
 */
package com.pelrodex.common.download;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DownloadManager {
    /**
     * Keeps only the latest Future per url, and entries are never removed. The map is created
     * together with the instance inside getInstance, nowhere else.
     */
    private static Map<String, Future> tasks;
    private static DownloadManager instance;
    private ExecutorService executor;
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                    tasks = new HashMap<>();
                }
            }
        }
        return instance;
    }

    private void submitTask(final String url,final String path,final String name,final DownloadCallback callback){
        Future task = tasks.get(url);
        // An unfinished Future means the url is already downloading, so the request returns here:
        // the new callback is never registered and receives no reports at all.
        if (task != null) {
            if (!task.isDone()) {
                return;
            }
        }
        //create task
        DownloadTask downloadTask = new DownloadTask(callback,url);
        // download passes empty strings, so this branch is skipped for it and the task keeps
        // AppConstants.imageDir and the name taken from the url.
        if(!TextUtils.isEmpty(path)&&!TextUtils.isEmpty(name)){
            downloadTask.setOptions(path,name);
        }
        //commit task
        task = getExecutor().submit(downloadTask);
        //put into task pool
        tasks.put(url,task);
    }

    private ExecutorService getExecutor() {
        if (executor == null) {
            // Built on first submit. At most three downloads run at once, and further tasks wait
            // in the pool's queue until a thread is free.
            executor = Executors.newFixedThreadPool(3);
        }
        return executor;
    }

    public void download(String url,DownloadCallback callback){
        submitTask(url,"","",callback);
    }



}

/*
 * Application base that sets up process-wide statics and the file downloader. On start it finds
 * the current process name. A process other than the main one, whose name differs from the
 * package, gets its own WebView data directory suffix on Android P and later. Only the main
 * process publishes application and mainHandler, so these statics stay null in other processes.
 */
package com.pelrodex.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class BaseApplication extends Application {
    public static Application application;


    public static Context appContext;
    /**
     * Built in onCreate on the thread that runs it, so it posts to the main looper.
     */
    public static Handler mainHandler;

    protected String processName;

    /**
     * From API 28 the system reports this process's name; before that it is read from
     * /proc/<pid>/cmdline, where trim() also strips the trailing NUL bytes. Returns null if it
     * can't be read.
     */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches this process's pid against the running app processes; returns null for a null
     * context or when no entry matches.
     */
    public String findProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo pi : manager.getRunningAppProcesses()) {
            if (pi.pid == android.os.Process.myPid()) {
                return pi.processName;
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so classes in secondary dex files can load during
        // startup.
        MultiDex.install(this);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public void setWebViewDataDirectorySuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(findProcessName(context));
        }
    }

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        processName = getProcessName();
        if (!processName.equals(getPackageName())) {
            //设置webview目录
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                setWebViewDataDirectorySuffix(this);
            }
        }
        super.onCreate();
        if (processName.equals(getPackageName())) {
            application = this;
            mainHandler = new Handler();
        }

        //初始化下载模块
        DownloadMgrInitialParams.InitCustomMaker setup = FileDownloader.setupOnApplicationOnCreate(this);
        com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration httpClientBuilder = new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration();
        // Both timeouts are in milliseconds, so downloads give up after 5 seconds without a
        // connection or without data; commit applies the settings.
        httpClientBuilder.readTimeout(5000);
        httpClientBuilder.connectTimeout(5000);
        setup.connectionCreator(new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator(httpClientBuilder));
        setup.commit();
    }

}

/*
 * Answers network questions for the old screens by delegating to NetworkUtil2 with the application
 * context and to ActivityNavigator. It also downloads a URL into a file. downloadFile blocks in
 * execute, so it belongs off the main thread, and it reports the outcome as a boolean instead of
 * throwing.
 */
package com.evvenix.lol.toolbox.support.component.util;

import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.NetworkUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Network state of the app and blocking file downloads (called off the main thread) for the old screens. */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        return NetworkUtil2.isNetworkAvailable(BaseApplication.appContext);
    }

    public static boolean isConnect() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static String getCurrentNetType() {
        return ActivityNavigator.getNetworkType();
    }

    public static boolean downloadFile(String url, File file) {
        // A new OkHttpClient is built for each call, and try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-success status or a missing body gives false before any file is touched.
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            File dir = file.getParentFile();
            // The mkdirs result is not checked; if the folder still does not exist, opening the
            // stream throws an IOException, which gives false.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The whole body is read into memory before it is written.
                out.write(response.body().bytes());
            }
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    public static boolean GetFileFromNet(String url, File file) {
        return downloadFile(url, file);
    }
}

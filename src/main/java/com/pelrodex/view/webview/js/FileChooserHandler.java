/*
 * Turns a WebView file-chooser request into a launch of the app's image picker, then returns the
 * picked image to the page. onShowFileChooser must run first: it stores the page's ValueCallback
 * in the shared field and opens the picker with request code 332. The host activity then forwards
 * its result to onActivityResult. That method answers the stored callback with the first picked
 * image as a file Uri, or with an empty array when no result data came back.
 */
package com.pelrodex.view.webview.js;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * @description 处理来自WebView页面的选择文件的请求
 */
public class FileChooserHandler {

    Activity activity;
    /**
     * Pending chooser callback from the last onShowFileChooser call. It is read by
     * onActivityResult and is still set after a value has been delivered.
     */
    ValueCallback<Uri[]> filePathCallback;

    public FileChooserHandler(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // With no result data, an empty Uri array is delivered so the page's chooser ends with no
        // file.
        if (data == null) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(new Uri[0]);
            }
            return;
        }
        // Must match the request code passed to ImagePickerHelper.open below. Results for other
        // codes deliver nothing.
        if (requestCode == 332) {
            try {
                // Only the first picked item is used. A missing or empty list throws, the
                // exception is only printed, and the callback gets no value.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                String path = images.get(0).path;
                File file = new File(path);
                Uri uri = Uri.fromFile(file);

                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        // getAcceptTypes needs API 21. On older devices, or when no accept type contains "image",
        // the callback is stored but no picker opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            for (String type : acceptTypes) {
                if (type.contains("image")) {
                    ImagePickerHelper.reset();
                    ImagePickerHelper.open(activity, new ArrayList<ImageItem>(), 332);
                    return;
                }
            }
        }
    }

}

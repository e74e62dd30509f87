/*
 * Holds the picker's mode and selection limit as static state that ImageGridActivity reads, and
 * starts that activity for a result. Each preset overwrites both values, so the last preset before
 * open wins, and the state carries over to the next open unless reset.
 */
package com.pelrodex.view.imagepicker.helper;

import android.app.Activity;
import android.content.Intent;

import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

/**
 * 图片选择器的设置与入口。选择结果以 resultCode 1004、"extra_result_items"（ArrayList&lt;ImageItem&gt;）返回。
 */
public class ImagePickerHelper {
    public static final int MODE_ALL = 0;
    public static final int MODE_IMAGE = 1;
    public static final int MODE_VIDEO = 2;

    /**
     * Process-wide and never saved, so after the process is recreated it falls back to MODE_ALL
     * with a limit of 1.
     */
    static int mode = MODE_ALL;
    static int selectLimit = 1;

    public static int getMode() {
        return mode;
    }

    public static int getSelectLimit() {
        return selectLimit;
    }

    /** 单选图片 */
    public static void init() {
        // Calls reset and then switches to images only, leaving the limit at 1.
        reset();
        mode = MODE_IMAGE;
    }

    /** 单选，图片和视频都列出 */
    public static void reset() {
        mode = MODE_ALL;
        selectLimit = 1;
    }

    /** 多选图片，最多9张 */
    public static void setImageMode() {
        mode = MODE_IMAGE;
        selectLimit = 9;
    }

    /** 单选视频 */
    public static void setVideoMode() {
        mode = MODE_VIDEO;
        selectLimit = 1;
    }

    /**
     * Changes only the limit, so call it after a preset, which would otherwise overwrite it. A
     * limit of 1 or less makes the grid return on the first tap.
     */
    public static void setSelectLimit(int limit) {
        selectLimit = limit;
    }

    public static void open(Activity activity) {
        open(activity, new ArrayList<ImageItem>());
    }

    public static void open(Activity activity, ArrayList<ImageItem> selected) {
        // Defaults the request code to REQUEST_PICK, 1111.
        open(activity, selected, ImageGridActivity.REQUEST_PICK);
    }

    /** selected 为已选中的项，返回的结果包含它们 */
    public static void open(Activity activity, ArrayList<ImageItem> selected, int requestCode) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // The list travels as a Serializable extra; the picker works on its own copy and returns a
        // new list.
        intent.putExtra(ImageGridActivity.EXTRA_SELECTED, selected);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 直接拍照，结果同样以 1004 返回 */
    public static void openCamera(Activity activity) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // With this flag ImageGridActivity skips the grid and launches the camera directly, so
        // mode and limit play no part.
        intent.putExtra(ImageGridActivity.EXTRA_TAKE_PHOTO, true);
        activity.startActivityForResult(intent, ImageGridActivity.REQUEST_PICK);
    }
}

/*
 * Combines FileUtils.readAssetFile with Gson; a missing file gives a null string, which Gson maps
 * to null, and parse errors are caught and also give null.
 */
package com.pelrodex.base.util;

import android.content.Context;

import com.google.gson.Gson;

public class AssetJsonUtil {

    /** 读取 assets 里的 JSON 文件并解析成 type，文件不存在或格式不对返回 null */
    public static <T> T parseAssetJson(Context context, String path, Class<T> type) {
        try {
            return new Gson().fromJson(FileUtils.readAssetFile(context, path), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

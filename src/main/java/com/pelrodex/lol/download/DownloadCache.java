/*
 * Stores block resume offsets in SharedPreferences, using the key fileKey, an underscore and the
 * block index, with CacheEntry as the in-memory form.
 */
package com.pelrodex.lol.download;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 分块下载的断点记录，保存在 SharedPreferences 中，键为 "文件key_分块下标"
 */
public class DownloadCache {
    private final SharedPreferences prefs;

    public DownloadCache(Context context) {
        prefs = context.getSharedPreferences("lol_download_cache", Context.MODE_PRIVATE);
    }

    public CacheEntry findEntry(String fileKey, int blockIndex) {
        String key = fileKey + "_" + blockIndex;
        // contains tells a missing block, which returns null, apart from one saved at offset 0.
        return prefs.contains(key) ? new CacheEntry(fileKey, blockIndex, prefs.getInt(key, 0)) : null;
    }

    public void insertEntry(CacheEntry entry) {
        // Same as update; putInt overwrites an existing key.
        updateEntry(entry);
    }

    public void updateEntry(CacheEntry entry) {
        prefs.edit().putInt(entry.getFileKey() + "_" + entry.getBlockIndex(), entry.getOffset()).apply();
    }

    /**
     * 新文件开始下载或下载完成时，清掉该文件的断点
     */
    public void prepareFile(String fileKey, int totalLength) {
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key with the prefix fileKey plus "_"; totalLength is not used.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(fileKey + "_")) editor.remove(key);
        }
        // apply writes asynchronously, but reads through prefs see the change at once.
        editor.apply();
    }
}

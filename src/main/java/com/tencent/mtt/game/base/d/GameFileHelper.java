/*
 * Static front for the host GameFileManager, looked up lazily from GameServiceLocator and cached.
 * Each method forwards its arguments; with no manager it returns a neutral value instead: null
 * streams or directory, empty text, false for delete, copy and validate, and 0 for cache size.
 * IOException and IllegalArgumentException declared by the stream and validate calls pass straight
 * through.
 */
package com.tencent.mtt.game.base.d;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameFileManager;

public class GameFileHelper {
    /**
     * Filled on the first non-null lookup; a null result is retried on the next call.
     */
    private static GameFileManager delegate;

    /**
     * A null stream can mean the manager is missing, so callers must check it before reading and
     * close what they open.
     */
    public static InputStream openInput(File file) throws IOException {
        ensureLoaded();
        GameFileManager gameFileManager = delegate;
        if (gameFileManager == null) {
            return null;
        }
        return gameFileManager.openInput(file);
    }

    /**
     * Same null fallback as openInput; writes must be guarded against a null stream.
     */
    public static OutputStream openOutput(File file) throws IOException {
        ensureLoaded();
        GameFileManager gameFileManager = delegate;
        if (gameFileManager == null) {
            return null;
        }
        return gameFileManager.openOutput(file);
    }

    /**
     * Empty text is also what a missing manager returns, so it cannot be told apart from an empty
     * file.
     */
    public static String readText(File file) {
        ensureLoaded();
        GameFileManager gameFileManager = delegate;
        if (gameFileManager == null) {
            return "";
        }
        return gameFileManager.readText(file);
    }

    /**
     * false covers both a missing manager and a failed delete.
     */
    public static boolean deleteFile(File file) {
        ensureLoaded();
        GameFileManager gameFileManager = delegate;
        if (gameFileManager == null) {
            return false;
        }
        return gameFileManager.deleteFile(file);
    }

    /**
     * file is passed first and file2 second, in the same order the manager receives them; false
     * also means no manager.
     */
    public static boolean copyFile(File file, File file2) {
        ensureLoaded();
        GameFileManager gameFileManager = delegate;
        if (gameFileManager == null) {
            return false;
        }
        return gameFileManager.copyFile(file, file2);
    }

    /**
     * false may mean no manager as well as a failed check; exceptions from the manager are not
     * caught here.
     */
    public static boolean validateFile(File file) throws IllegalArgumentException, IOException {
        ensureLoaded();
        GameFileManager gameFileManager = delegate;
        if (gameFileManager == null) {
            return false;
        }
        return gameFileManager.validateFile(file);
    }

    public static File getCacheDir(Context context) {
        ensureLoaded();
        GameFileManager gameFileManager = delegate;
        if (gameFileManager == null) {
            return null;
        }
        return gameFileManager.getCacheDir(context);
    }

    /**
     * 0 is returned without a manager, matching an empty cache.
     */
    public static long getCacheSize(Context context) {
        ensureLoaded();
        GameFileManager gameFileManager = delegate;
        if (gameFileManager == null) {
            return 0;
        }
        return gameFileManager.getCacheSize(context);
    }

    private static void ensureLoaded() {
        if (delegate == null) {
            delegate = GameServiceLocator.getInstance().getFileManager();
        }
    }
}

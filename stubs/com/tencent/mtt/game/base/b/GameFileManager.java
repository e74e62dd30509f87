/* Stand-in for the H5 game SDK's host file service (not served). */
package com.tencent.mtt.game.base.b;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public interface GameFileManager {
    InputStream openInput(File file);
    OutputStream openOutput(File file);
    String readText(File file);
    boolean deleteFile(File file);
    boolean copyFile(File from, File to);
    boolean validateFile(File file);
    File getCacheDir(Context context);
    long getCacheSize(Context context);
}

/*
 * Stores Serializable objects in app-private files with Java serialization and reads them back.
 * Errors are swallowed, so callers only see false or null. It also offers a path-to-path file copy
 * and a stream copy that closes both streams.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class FileUtils {

    /**
     * Returns true only when both writing and flushing finish. Any exception is printed and gives
     * false.
     */
    public static boolean saveObject(Serializable ser, String file, Context context) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean succeed = false;
        try {
            // MODE_PRIVATE replaces any earlier content under the same file name.
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            succeed = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return succeed;
    }

    /**
     * Returns the stored object. It returns null when the file is missing, silently, or when
     * reading fails for any other reason, after printing the stack trace.
     */
    public static Serializable readObject(String file, Context context) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static void delete(Context context, String file) {
        // The name is resolved inside the app's private files directory, the same place
        // openFileOutput writes.
        File data = context.getFileStreamPath(file);
        data.delete();
    }

    /*
     * 复制文件
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Stays true only when the source exists and the whole copy runs without an exception. A
        // missing source gives false without creating newPath.
        boolean result = true;
        try {

            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];

                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
                fs.close();
                inStream.close();
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Copies in 4096-byte chunks until end of stream, then closes both streams, so callers cannot
     * reuse them. Read and write errors are thrown to the caller.
     */
    public static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] b = new byte[4096];
        int len;
        while ((len = in.read(b)) != -1) {
            out.write(b, 0, len);
        }
        in.close();
        out.flush();
        out.close();
    }
}

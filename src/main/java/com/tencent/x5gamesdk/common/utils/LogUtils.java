/*
 * Routes each log message to logcat, to one plain-text file, or to encrypted date-named files,
 * chosen by a destination mode. File output runs on a background HandlerThread: postMessage packs
 * text, timestamp, thread id, level and tag into a Message, and LogHandler handles it on that
 * thread. initHandler starts the thread lazily, and also at class load, but only when mode is
 * above 1. The Message what value selects the work: 0 encrypts and appends, 1 appends plain text,
 * 2 picks or rotates the target file, and dated-file rotation also prunes old logs through
 * archiveOldLogs.
 */
package com.tencent.x5gamesdk.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogUtils
{

    /** 日期格式 */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS");

    /** 当前log模式 */
    private static byte mode = 1;

    /** 延迟写log的handler */
    private static LogHandler handler = null;

    /** 过滤条件 */
    private static Map tagFilters = new HashMap<String, Integer>();

    /** 当前时间戳 */
    private static Date date = new Date();

    /**
     * Owns both output files and their streams on the handler thread. Storage availability is
     * sampled once at construction; if storage was missing then, every later message is dropped.
     */
    private static class LogHandler extends Handler
    {

        private FileOutputStream plainStream;
        private File plainFile;

        private FileOutputStream encryptedStream;
        private File encryptedFile;

        private boolean enabled = true;

        Time time = new Time();

        public LogHandler(Looper looper)
        {
            super(looper);

            this.enabled = StorageUtils.isStorageAvailable();
        }

        /**
         * Expects msg.obj to be postMessage's array and drops the entry if any cast or I/O step
         * fails. Each non-blank line gets its own tab-separated prefix of time with milliseconds,
         * hex thread id, level and tag.
         */
        private void writeMessage(final Message msg, int what)
        {
            try
            {
                Object[] objects = (Object[])msg.obj;
                String stack = (String)objects[0];
                Long ts = (Long)objects[1];
                Long thread = (Long)objects[2];
                Character level = (Character)objects[3];
                String tag = (String)objects[4];
                time.set(ts);
                // A negative timestamp leaves a negative remainder, which is shifted into 0-999:
                // -1 becomes 999.
                long milis = ts%1000;
                milis = milis>=0?milis:(1000+milis);
                String line = String.format("%s.%03d\t%s\t%c\t%s\t", time.format("%Y-%m-%d %H:%M:%S"), milis, Long.toHexString(thread), level, tag);

                // 一直追加log到文件末尾去。
                String[] multiline = stack.split("\\n");
                StringBuilder sb = new StringBuilder();
                for (String str : multiline)
                {
                    if (str != null && !str.trim().isEmpty())
                    {
                        sb.append(line).append(str).append("\n");
                    }
                }

                byte[] bytes;
                switch (what)
                {
                    // All prefixed lines are encrypted as one string, then written in the platform
                    // default charset.
                    case 0:
                    {
                        // 加密写入
                        String encryptString = CipherUtils.encrypt(sb.toString(), "LOG_CIPHER_KEY_PLACEHOLDER");
                        bytes = encryptString.getBytes();
                        // The stream is opened lazily on encryptedFile. If no rotation has set
                        // that file yet, opening throws and the entry is dropped.
                        FileOutputStream encryptedStream = getEncryptedStream();
                        encryptedStream.write(bytes, 0, bytes.length);
                        break;
                    }
                    case 1:
                    {
                        // 明文写入
                        bytes = sb.toString().getBytes();
                        FileOutputStream plainStream = getPlainStream();
                        plainStream.write(bytes, 0, bytes.length);
                        break;
                    }
                    default:
                        break;
                }
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }

        }

        /**
         * Queues a what=2 message so rotation runs on the handler thread, after any writes already
         * queued.
         */
        public void requestRotate()
        {
            Message m = obtainMessage();
            m.obj = "";
            m.what = 2;
            this.sendMessage(m);
        }

        /**
         * In mode 4 a new dated file is created when there is none, when the current one was
         * deleted, or when it exceeds LOG_FILE_MAX_SIZE (5 MiB), and old files are then pruned
         * without zipping. In any other mode it only sets up the fixed plain file once.
         */
        public void rotateLogFile()
        {
            if (mode == 4)
            {
                // 轮换加密日志文件,并清理旧日志
                if (encryptedFile == null || !encryptedFile.exists())
                {
                    // The date is refreshed only when an earlier file existed, so the first file
                    // is named after the class-load time.
                    if (encryptedFile != null)
                    {
                        date = new Date();
                    }
                    encryptedFile = getDatedLogFile();
                    try
                    {
                        encryptedFile.createNewFile();
                        encryptedStream = new FileOutputStream(encryptedFile, true); // 追加写
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (encryptedFile.length() > LOG_FILE_MAX_SIZE)
                {
                    // 文件已经很大了, 日志轮换
                    date = new Date();
                    encryptedFile = getDatedLogFile();
                    try
                    {
                        encryptedFile.createNewFile();
                        encryptedStream = new FileOutputStream(encryptedFile, true); // 追加写
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                LogUtils.archiveOldLogs(false);
            }
            else if (plainFile == null)
            {
                // getLogDir returns the fixed log.dat file, which is created and then opened for
                // appending.
                plainFile = getLogDir();

                try
                {
                    plainFile.createNewFile();
                    plainStream = new FileOutputStream(plainFile, true);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Reuses the cached stream or opens plainFile for appending; this throws if plainFile was
         * never set.
         */
        FileOutputStream getPlainStream() throws Exception
        {
            if (plainStream != null)
                return plainStream;
            return plainStream = new FileOutputStream(plainFile, true); // 追加写
        }

        FileOutputStream getEncryptedStream() throws Exception
        {
            if (encryptedStream != null)
                return encryptedStream;
            return encryptedStream = new FileOutputStream(encryptedFile, true); // 追加写
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (!this.enabled)
                return;

            // 按消息类型处理: 0 加密写入, 1 明文写入, 2 轮换日志文件
            switch (msg.what)
            {
                case 0:
                case 1:
                    writeMessage(msg, msg.what);
                    break;
                case 2:
                    this.rotateLogFile();
                    break;
            }
        }
    }

    /**
     * Maps D, I, W and E to levels 1 to 4 (anything else to 0), then routes by destMode. Mode 1
     * goes to logcat only, 2 to the plain file, and 3 to both because it falls through into 2.
     * Mode 4 goes to the encrypted file through logIfEnabled, the only path that uses the level,
     * and other modes drop the message.
     */
    public static void log(char level, String tag, String msg, int destMode)
    {
        if (msg == null)
            msg = "NULL MSG";

        int msgLevel = 0;

        switch (level)
        {
            case 'D':
                msgLevel = 1;
                break;

            case 'I':
                msgLevel = 2;
                break;

            case 'W':
                msgLevel = 3;
                break;

            case 'E':
                msgLevel = 4;
                break;

            default:
                break;
        }

        switch (destMode)
        {
            case 1:
                Log.d(tag, msg);
                break;

            case 3:
                Log.d(tag, msg);
                // 同时写入明文文件
            case 2:
                postMessage(level, tag, msg, 1);
                break;

            case 4:
                logIfEnabled(level, tag, msg, msgLevel);
                break;

            default:
                break;
        }
    }

    public static void log(String tag, String msg)
    {
        log('D', tag, msg, mode);
    }

    /**
     * 记录一个冗余信息
     * 
     * @param tag
     * @param msg
     */
    public static void debug(String tag, String msg)
    {
        log('D', tag, msg, mode);
    }

    /**
     * 记录一条任务提示信息
     * 
     * @param tag
     * @param msg
     */
    public static void info(String tag, String msg)
    {
        log('I', tag, msg, mode);
    }

    /**
     * 记录一个错误信息
     * 
     * @param tag
     * @param msg
     */
    public static void error(String tag, String msg)
    {
        log('E', tag, msg, mode);
    }

    /**
     * 记录一部分Throwable对象的部分信息
     * 
     * @param tag
     * @param t
     */
    public static void logException(String tag, Throwable t)
    {
        // Always logs the throwable to logcat. The caller's class and line come from stack frame
        // 1, since frame 0 is logException itself; if there is no frame 1, msg stays null and is
        // written as "null".
        if (t == null)
            return;
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        String msg = null;

        if (stackTraceElements.length > 1)
            msg = "class : " + stackTraceElements[1].getClassName() + "; line : "
                    + stackTraceElements[1].getLineNumber();

        Log.e(tag, msg, t);

        // A plain file copy is queued in modes 2 and 3, or in mode 1 when filtering is enabled,
        // debugLevel is at least 4 and the tag matches tagPattern.
        if (mode == 2 || mode == 3
                || (mode == 1 && enabled && debugLevel >= 4 && tag != null && tag.matches(tagPattern)))
        {
            postMessage('E', tag, msg + "\n" + Log.getStackTraceString(t), 1);
        }
    }

    private static void logIfEnabled(char level, String tag, String msg, int atLevel)
    {
        if (!enabled || debugLevel > atLevel)
            return;

        if (tagPattern != null && !(tagPattern != null && tag.matches(tagPattern)))
            return;

        postMessage(level, tag, msg, 0);

    }

    /**
     * Timestamp and thread id are taken on the caller's thread, so entries record who logged and
     * when, not when the handler wrote. encryptFlag becomes what, with 0 for the encrypted path
     * and 1 for plain. Nothing is sent if no handler exists.
     */
    private static void postMessage(char level, String tag, String msg, int encryptFlag)
    {
        if (initHandler() == false)
            return;
        long t = System.currentTimeMillis();
        long tid = Thread.currentThread().getId();
        Message msg_ = handler.obtainMessage();
        Object object = new Object[] {msg, t, tid, level, tag};
        // 构造日志
        msg_.obj = object;
        msg_.what = encryptFlag;
        handler.sendMessage(msg_);
    }

    /**
     * Builds, without creating, a file named from date with the pattern yyyy_MM_dd_HH_mm_ss_SSS
     * plus ".log.dat" in a fixed subdirectory, creating that subdirectory if needed. Returns null
     * when the storage dir is null or missing.
     */
    public static File getDatedLogFile()
    {
        File result = null;
        File baseDir = StorageUtils.getStorageDir();
        if (baseDir == null)
            return result;
        if (!baseDir.exists())
        {
            return result;
        }
        File directory = new File(baseDir, "QQBrowser");
        if (!directory.exists())
        {
            directory.mkdirs();
        }
        String filename = dateFormat.format(date) + ".log.dat";
        result = new File(directory, filename);
        return result;
    }

    public static File getLogDir()
    {
        File result = null;
        File baseDir = StorageUtils.getStorageDir();
        if (baseDir == null)
            return result;
        if (!baseDir.exists())
        {
            return result;
        }
        File directory = new File(baseDir, "QQBrowser");
        if (!directory.exists())
        {
            directory.mkdirs();
        }
        String filename = "log.dat";
        result = new File(directory, filename);
        return result;
    }

    /** debug级别 */
    public static int debugLevel = 0;

    /** can only printout logs whose tags match this pattern */
    public static String tagPattern = null;

    /** 是否开启过滤日志写入 */
    public static boolean enabled = false;

    public static HandlerThread handlerThread = null;

    /*
     * 单个Log文件大小
     */
    private static final long LOG_FILE_MAX_SIZE = 5L * 1024 * 1024;

    /*
     * 日志文件个数
     */
    private static final int LOG_FILE_MAX_NUMBER = 10;

    /*
     * 【日志备份归档】用于备份归档日志,保证最多只有 10 个日志归档文件存在,并且可以进行日志压缩.
     */
    public static void archiveOldLogs(boolean msZipCompress)
    {
        // Keeps the last LOG_FILE_MAX_NUMBER (10) filtered files in LogFileComparator order and
        // deletes the rest: 13 files give lastAccept 3, so indices 0 to 2 are deleted. With
        // msZipCompress set, each kept file not ending in .zip is zipped beside itself.
        File file = StorageUtils.getLogBaseDir();

        if (file == null || !file.exists())
        {
            return;
        }

        // 过滤日志文件
        File[] logFiles = file.listFiles(new LogFileFilter());

        if (logFiles == null || logFiles.length <= 0)
        {
            return;
        }

        Arrays.sort(logFiles, new LogFileComparator());
        int lastAccept = ((logFiles.length - LOG_FILE_MAX_NUMBER >= 0) ? (logFiles.length - LOG_FILE_MAX_NUMBER)
                : 0);

        for (int i = 0; i < logFiles.length; i++)
        {
            file = logFiles[i];
            if (i < lastAccept)
            {
                // <删除原文件//>
                file.delete();
                continue;
            }

            if (file.getName().endsWith(".zip") || !msZipCompress)
            {
                continue;
            }

            // <使用zip对日志进行压缩//>
            File zipFile = new File(file.getAbsoluteFile() + ".zip");
            // If zipping throws an Exception, the original is kept. Any other Throwable deletes
            // the original and is rethrown, and on success the original is deleted.
            try
            {
                ZipUtils.zip(file, zipFile);
            }
            catch (Exception e)
            {
                // 压缩失败则保留原文件
                e.printStackTrace();
                continue;
            }
            catch (Throwable e)
            {
                file.delete();
                throw e;
            }
            // 压缩成功后删除原文件
            file.delete();
        }
    }

    /**
     * Once a handler exists it is not recreated. When storage is available, a rotation is queued
     * first so later writes find their file set. A failed start is swallowed and leaves handler
     * null, so the method returns false.
     */
    public static boolean initHandler()
    {
        if (handler == null && mode > 1)
        {
            // 就在这里启动后台线程
            try
            {
                handlerThread = new HandlerThread("LogUtils-Handler-Thread");
                handlerThread.start();
                handler = new LogHandler(handlerThread.getLooper());

                if (StorageUtils.isStorageAvailable())
                    handler.requestRotate();
            }
            catch (Throwable e)
            {
                // 启动失败时不写文件日志
            }
        }

        if (handler == null)
            return false;
        else
            return true;
    }

    /**
     * Runs initHandler at class load, so in a file mode the thread exists before the first log
     * call.
     */
    static
    {
        initHandler();
    }
}

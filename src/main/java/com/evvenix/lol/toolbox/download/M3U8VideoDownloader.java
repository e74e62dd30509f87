/*
 * Downloads one URL into a local file on a worker thread and reports start, progress, failure,
 * stop and success to a DownloadListener through a Handler. download() records the key, clears the
 * stop flag and starts a DownloadThread. The thread posts DOWNLOAD_* messages, with an ERROR_DL_*
 * code in obj or byte counts in the data Bundle, and the handler turns each into a listener call
 * tagged with the current key. stop() sets a flag that the read loop polls between chunks. The
 * volatile mDownloadThread field decides which thread is current and may still send messages.
 */
package com.evvenix.lol.toolbox.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evvenix.lol.core.GameApplication;
import com.evvenix.lol.toolbox.support.component.util.SdCardUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class M3U8VideoDownloader extends VideoDownloaderA {

    public M3U8VideoDownloader(Context context, DownloadListener listener) {
        super();
        this.mDownloadListener = listener;
        // The no-argument Handler binds to the constructing thread's Looper, so every listener
        // callback runs on that thread, never on the download thread.
        this.handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // With no listener every message, including stop notices, is dropped.
                if(M3U8VideoDownloader.this.mDownloadListener == null){
                    return;
                }
                // Once stop() has set isStop, every later message until the next download() reports
                // the stop first and is then still handled by its own case below.
                if(isStop){
                    mDownloadListener.onStopDownload(key);
                }
                switch (msg.what) {
                    case DOWNLOAD_START:
                        mDownloadListener.onDownloadStart(key, msg.getData().getInt("fileLen", 0));
                        break;
                    case DOWNLOAD_PROCESS:
                        msg.getData().getInt("done", 0);
                        // The listener gets the size of the chunk just written, e.g. 10240 for a
                        // full buffer, not the running total.
                        int len = msg.getData().getInt("len", 0);
                        float pctSpr = 0;
                        mDownloadListener.onDownloadProcess(key, pctSpr, len);
                        break;
                    case DOWNLOAD_ERROR:
                        String res = "";
                        int type = ERROR_DL_FAILED;
                        // Every DOWNLOAD_ERROR that DownloadThread sends sets obj to an ERROR_DL_*
                        // Integer, so this cast unboxes one of the codes below; a code with no
                        // case leaves res empty.
                        type = (Integer) msg.obj;
                        switch (type) {
                        case ERROR_DL_FAILED:
                            res = "下载失败，请重新下载后重试，如依然无法解决请通过意见反馈联系我们。";
                            break;
                        case ERROR_DL_FILE_CAN_NOT_DOWNLOAD:
                            res = "该文件暂时无法下载，请稍后重试。";
                            break;
                        case ERROR_DL_FILE_NETWORK_ERROR:
                            res = "网络连接失败，请更换网络环境后重试。";
                            break;
                        case ERROR_DL_SAVE_FILE_FAILED:
                            res = "保存文件失败，请通过意见反馈联系我们。";
                            break;
                        case ERROR_DL_SAVE_FILE_FAILED_2:
                            res = "保存文件失败，请清理缓存后重试。";
                            break;
                        case ERROR_DL_SAVE_FILE_OTHER:
                            res = "保存文件失败，请稍后重试";
                            break;
                        default:
                            break;
                        }
                        // The listener receives both the user-facing text and the raw code, so it
                        // can branch on the code without parsing the text.
                        mDownloadListener.onDownloadFail(key, res, type);
                        break;
                    case DOWNLOAD_SUCCESST:
                        mDownloadListener.onDownloadSuccess(key);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private Handler handler;
    private boolean isPause = false;
    /**
     * Set by stop() and cleared by download(); the worker reads it after each chunk and the
     * handler reads it for every message.
     */
    private boolean isStop = false;
    /**
     * Running byte total, added to after each successful write and sent as "done" with each
     * progress message.
     */
    private int mDone;
    private DownloadListener mDownloadListener = null;
    public static final int DOWNLOAD_START = 0;
    public static final int DOWNLOAD_PROCESS = 1;
    public static final int DOWNLOAD_ERROR = 2;
    public static final int DOWNLOAD_SUCCESST = 3;

    public static final int ERROR_DL_FAILED = 0;
    public static final int ERROR_DL_FILE_CAN_NOT_DOWNLOAD = 1;
    public static final int ERROR_DL_FILE_NETWORK_ERROR = 2;
    public static final int ERROR_DL_SAVE_FILE_FAILED = 3;
    public static final int ERROR_DL_SAVE_FILE_FAILED_2 = 4;
    public static final int ERROR_DL_SAVE_FILE_OTHER = 5;
    private String key;
    /**
     * Volatile so the worker's identity checks see a replacement made by download() on another
     * thread.
     */
    private volatile DownloadThread mDownloadThread;


    /**
     * Only one download runs per instance: a running thread is interrupted and replaced, sends no
     * more messages, and key now names the new download for all later callbacks.
     */
    @Override
    public void download(String downloadKey,String urlPath, String destPath,boolean bResumeDownload) {
        this.key = downloadKey;
        this.isStop = false;
        if(this.mDownloadThread!=null){
            this.mDownloadThread.interrupt();
            mDownloadThread=null;
        }
        mDownloadThread = new DownloadThread(urlPath, destPath);
        mDownloadThread.start();
    }

    @Override
    public void stop() {
        this.isStop = true;
        // What 9 matches no case in the handler, so this message only produces the onStopDownload
        // call from the isStop check, delivered later on the handler's thread.
        handler.sendEmptyMessage(9);
    }

    @Override
    public void pause() {
        this.isPause = true;
    }

    /**
     * Performs one HTTP GET and streams the response body into destPath, with messages going out
     * only while it is the instance's current thread.
     */
    private final class DownloadThread extends Thread {

        private final String destPath;
        private final String urlPath;

        public DownloadThread(String urlPath, String destPath) {
            this.urlPath = urlPath;
            this.destPath = destPath;
        }

        // interrupt() does not end a blocking connect or read, so a thread that download() has
        // replaced may still get to an error or success; it then sends nothing, since the handler
        // would report it under the new key.
        private void send(Message msg) {
            if (M3U8VideoDownloader.this.mDownloadThread == this) {
                handler.sendMessage(msg);
            }
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                URL url = new URL(this.urlPath);
                conn = (HttpURLConnection) url.openConnection();
                conn.addRequestProperty("User-Agent", "AppleCoreMedia/1.0.0.9B206 (iPod; U; CPU OS 5_1_1 like Mac OS X; zh_cn)");
                // The 30000 ms timeout applies to each blocking read; no connect timeout is set
                // here, so connecting uses the connection's default.
                conn.setReadTimeout(30000);
                // getResponseCode() opens the connection, so network failures surface here as
                // IOException. For example, a 404 ends the download with
                // ERROR_DL_FILE_CAN_NOT_DOWNLOAD, while codes below 400 go on to read the body.
                int responseCode = conn.getResponseCode();
                if (responseCode >= 400) {
                    Message msg = new Message();
                    msg.what = DOWNLOAD_ERROR;
                    msg.obj = ERROR_DL_FILE_CAN_NOT_DOWNLOAD;
                    send(msg);
                    return;
                }
            } catch (MalformedURLException e) {
                Message msg = new Message();
                msg.what = DOWNLOAD_ERROR;
                msg.obj = ERROR_DL_FAILED;
                send(msg);
                e.printStackTrace();
                return;
            } catch (java.io.IOException e) {
                Message msg = new Message();
                msg.what = DOWNLOAD_ERROR;
                msg.obj = ERROR_DL_FILE_NETWORK_ERROR;
                send(msg);
                e.printStackTrace();
                return;
            } catch (Exception e) {
                Message msg = new Message();
                msg.what = DOWNLOAD_ERROR;
                msg.obj = ERROR_DL_FILE_NETWORK_ERROR;
                send(msg);
                e.printStackTrace();
                return;
            }
            RandomAccessFile threadfile = null;
            File file = null;
            InputStream inStream = null;
            try {
                file = new File(this.destPath);
                // Mode "rws" opens the file for read and write and makes each write sync content
                // and metadata to storage. The constructor creates the file if it is absent, and
                // seek(0) makes writing start at the beginning.
                threadfile = new RandomAccessFile(file, "rws");
                threadfile.seek(0);
            } catch (Exception e) {
                Message msg = new Message();
                msg.what = DOWNLOAD_ERROR;
                msg.obj = ERROR_DL_SAVE_FILE_FAILED;
                send(msg);
                e.printStackTrace();
                return;
            }
            try {
                inStream = conn.getInputStream();

                // Each read fills at most 10240 bytes, so progress arrives in chunks of up to that
                // size.
                byte[] buf = new byte[10 * 1024];
                int len = 0;
                while ((len = inStream.read(buf)) != -1) {
                    // The check runs after a chunk is read but before it is written, so the chunk
                    // in hand when a stop or replacement is seen is discarded, and neither success
                    // nor error is sent.
                    if(M3U8VideoDownloader.this.isStop || M3U8VideoDownloader.this.mDownloadThread != this){
                        inStream.close();
                        threadfile.close();
                        return;
                    }
                    try {
                        threadfile.write(buf, 0, len);
                    } catch (Exception e) {
                        // A failed write is compared with the space SdCardUtil reports for
                        // destPath. If this chunk is at least that large, for example len 10240
                        // against 4096, storage is treated as full and ERROR_DL_SAVE_FILE_FAILED_2
                        // is sent; otherwise ERROR_DL_SAVE_FILE_FAILED is sent.
                        if (len >= SdCardUtil.getSdcardAvailableSize(GameApplication.mContext, destPath)) {
                            Message msg = new Message();
                            msg.what = DOWNLOAD_ERROR;
                            msg.obj = ERROR_DL_SAVE_FILE_FAILED_2;
                            send(msg);
                        } else {
                            Message msg = new Message();
                            msg.what = DOWNLOAD_ERROR;
                            msg.obj = ERROR_DL_SAVE_FILE_FAILED;
                            send(msg);
                        }
                        return;
                    }
                    M3U8VideoDownloader.this.mDone += len;

                    Message msg = new Message();
                    msg.what = DOWNLOAD_PROCESS;
                    // For chunks of 10240, 10240 and 500 bytes, the three messages carry done
                    // values of 10240, 20480 and 20980.
                    msg.getData().putInt("done", M3U8VideoDownloader.this.mDone);
                    msg.getData().putInt("len", len);
                    send(msg);
                }

                // Reached when read() returns -1. The RandomAccessFile constructor already created
                // the file, so exists() is false only if it was removed meanwhile.
                if (file != null && file.exists()) {
                    Message msg = new Message();
                    msg.what = DOWNLOAD_SUCCESST;
                    send(msg);
                } else {
                    Message msg = new Message();
                    msg.what = DOWNLOAD_ERROR;
                    msg.obj = ERROR_DL_SAVE_FILE_OTHER;
                    send(msg);
                }

            } catch (Exception e) {
                Message msg = new Message();
                msg.what = DOWNLOAD_ERROR;
                msg.obj = ERROR_DL_FILE_NETWORK_ERROR;
                send(msg);
                e.printStackTrace();
                return;
            } finally {
                try {
                    if (inStream != null) {
                        inStream.close();
                    }
                } catch (IOException e1) {
                }
                try {
                    if (threadfile != null) {
                        threadfile.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }

}

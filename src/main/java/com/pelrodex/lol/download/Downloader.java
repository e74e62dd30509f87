/*
 * Downloads a URL into a local file in two stages and reports progress through a DownloadHandler.
 * start2 runs a DownloadTask that asks the server for the length, sizes the file, reports that
 * length and then starts one DownloadThread covering the whole file as block 0. The thread streams
 * the body in 10 KiB chunks into the file and stores its progress in a DownloadCache entry, so a
 * later run with resume set can ask for just the rest with a Range header. The thread field marks
 * the current run; a thread it no longer points to sends nothing and stops at its next chunk.
 */
package com.pelrodex.lol.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.pelrodex.base.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/*
 * 下载器
 */
public class Downloader {

    private Context context;
    String key;
    private boolean paused = false;
    /**
     * Read by the handler and by the thread's read loop.
     */
    boolean cancelled = false;
    /**
     * Includes an offset already stored for the block when the thread finds a cache entry.
     */
    private int downloadedBytes;
    private DownloadCache cache;
    Listener2 listener = null;
    private Handler handler;
    /**
     * Set by the task from Content-Length, with 0 standing for unknown; it is the block size and
     * the handler's ratio denominator.
     */
    int totalLength;
    private DownloadTask task = null;
    /**
     * Volatile because it is written from start2's caller and the task's background thread and
     * read inside the running DownloadThread.
     */
    private volatile DownloadThread thread = null;

    public Downloader(Context context, Listener2 listener) {
        this.context = context;
        this.cache = new DownloadCache(context);
        this.listener = listener;
        // A no-argument Handler binds to the current thread's Looper, so listener callbacks run on
        // the thread that builds this Downloader.
        this.handler = new DownloadHandler(this);
    }

    /**
     * Starting again cancels the previous AsyncTask first and ends the previous DownloadThread at
     * its next chunk, after which that thread sends nothing more. The key is replaced, so all
     * later handler reports carry the newest key.
     */
    public void start2(String key, String url, String filePath, boolean resume) {
        this.key = key;
        // Clearing this at once makes an old thread's send checks and loop check fail before the
        // new one starts.
        thread = null;
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        task = new DownloadTask(key, url, filePath, resume);
        task.execute();
    }

    private final class DownloadThread extends Thread {
        private String fileKey;
        private URL url;
        private File file;

        private int blockSize;
        private int blockIndex;

        private boolean resume;

        public DownloadThread(String fileKey, URL url, File file, int candidate, int blockIndex, boolean resume) {
            this.fileKey = fileKey;
            this.url = url;
            this.file = file;

            this.blockSize = candidate;
            this.blockIndex = blockIndex;

            this.resume = resume;
        }

        // A thread that start2 has replaced may still be blocked in a connect or read and get to
        // an error or completion later; it then sends nothing, since the handler would report it
        // under the new key.
        private void send(Message msg) {
            if (thread == this) {
                handler.sendMessage(msg);
            }
        }

        /*
         * 运行方法
         */
        @Override
        public void run() {

            CacheEntry entry = cache.findEntry(fileKey, blockIndex);// 缓存信息

            if (entry != null) {
                downloadedBytes += entry.getOffset();
            } else {
                entry = new CacheEntry(fileKey, blockIndex, 0);
                cache.insertEntry(entry);
            }

            RandomAccessFile randOut = null;

            // One block of totalLength bytes at index 0; for example blockSize 10240 with a stored
            // offset of 4096 gives startPos 4096 and endPos 10239.
            int startPos = blockSize * blockIndex + entry.getOffset();
            int endPos = (blockIndex + 1) * blockSize - 1;

            HttpURLConnection conn = null;
            InputStream inStream = null;

            try {

                conn = (HttpURLConnection) url.openConnection();// 连接

                conn.addRequestProperty("User-Agent",
                        "AppleCoreMedia/1.0.0.9B206 (iPod; U; CPU OS 5_1_1 like Mac OS X; zh_cn)");
                conn.setReadTimeout(30 * 1000);

                try {
                    // Mode rws writes content and metadata to storage on each write.
                    randOut = new RandomAccessFile(file, "rws");

                    if (resume) {
                        conn.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
                        randOut.seek(startPos);
                    } else {
                        // Without resume no Range header is sent, so the body is written from
                        // position 0 and the counter and the entry's offset restart.
                        downloadedBytes = 0;
                        entry.setOffset(0);
                        randOut.seek(0);
                    }

                } catch (Exception e1) {
                    // Opening or seeking the file failed, so error code 3.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = 3;
                    send(msg);
                    e1.printStackTrace();
                    return;
                }

                // getResponseCode sends the request, so the Range header must already be set; any
                // status of 400 or above gives code 1.
                if (conn.getResponseCode() >= 400) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = 1;
                    send(msg);
                    return;
                }

            } catch (Exception e) {
                // Opening the connection or reading the status failed, so error code 2.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = 2;
                send(msg);
                e.printStackTrace();
                return;
            }

            try {

                inStream = conn.getInputStream();

                byte[] buffer = new byte[1024 * 10];

                int rMsgptr = -1;
                int len = -1;

                while ((len = inStream.read(buffer)) != -1) {

                    rMsgptr = len;

                    // Ends without a message once cancelled or replaced by a newer start2.
                    if (cancelled || thread != this) {
                        inStream.close();
                        randOut.close();
                        return;
                    }

                    // Blocks on the cache object's monitor until notified or interrupted, then
                    // writes the chunk already read.
                    if (paused) {
                        synchronized (cache) {
                            try {
                                cache.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    try {
                        randOut.write(buffer, 0, len);
                    } catch (Exception e2) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = 3;
                        send(msg);
                        e2.printStackTrace();
                        return;
                    }

                    downloadedBytes += len;

                    // Storing the offset after each write lets a resumed run start right after the
                    // last chunk written.
                    entry.setOffset(entry.getOffset() + len);
                    cache.updateEntry(entry);

                    // If the file is gone mid-download, code 5 is reported for that chunk and
                    // reading carries on.
                    if (file != null && file.exists()) {

                        Message msg = new Message();
                        msg.what = 1;
                        msg.getData().putInt("done", downloadedBytes);
                        msg.getData().putInt("len", rMsgptr);
                        send(msg);

                    } else {

                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = 5;
                        send(msg);
                    }
                }

                // Completion is sent only after the stream ends; the cache is then called with the
                // file key and total length.
                Message msg = new Message();
                msg.what = 3;
                send(msg);

                cache.prepareFile(entry.getFileKey(), totalLength);

            } catch (Exception e) {
                // A failed read or a failure in the cache calls lands here with code 2.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = 2;
                send(msg);
                e.printStackTrace();

            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {}
                }
                try {
                    // randOut is set here, since a failure to open it returned earlier.
                    randOut.close();
                } catch (IOException e) {}
            }
        }
    }

    /**
     * Probes the server and prepares the file off the main thread, then hands the download to a
     * DownloadThread.
     */
    private class DownloadTask extends AsyncTask<Void, Void, Void> {

        private boolean resume;
        String key;
        String url;
        String filePath;

        public DownloadTask(String key, String url, String filePath, boolean resume) {
            this.key = key;
            this.url = url;
            this.filePath = filePath;
            this.resume = resume;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                URL url1 = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
                // Only this probe sets a connect timeout; the thread sets a read timeout.
                conn.setConnectTimeout(30 * 1000);
                conn.addRequestProperty("User-Agent",
                        "AppleCoreMedia/1.0.0.9B206 (iPod; U; CPU OS 5_1_1 like Mac OS X; zh_cn)");

                if (conn.getResponseCode() >= 400) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = 1;
                    // Errors from the task go straight to the handler, without the thread-identity
                    // check.
                    handler.sendMessage(msg);
                    return null;
                }

                // getContentLength gives -1 when the server sends no length.
                totalLength = conn.getContentLength();
                conn.disconnect();

                File file1 = new File(filePath);
                if (!file1.exists()) {
                    cache.prepareFile(key, totalLength);
                }

                try {

                    RandomAccessFile randOut = new RandomAccessFile(file1, "rws");

                    // Pre-sizes the file; a length that is zero or negative is stored as 0 so the
                    // handler reports 0 and keeps the ratio at 0.
                    if (totalLength > 0)
                        randOut.setLength(totalLength);
                    else
                        totalLength = 0;

                    randOut.close();

                    Message msg = new Message();
                    msg.what = 0;
                    msg.getData().putInt("fileLen", totalLength);
                    handler.sendMessage(msg);

                } catch (Exception e) {

                    Message msg;

                    // Chooses between codes by free space; for example 50 MB needed with 20 MB
                    // free gives code 4, and otherwise code 3.
                    if (totalLength >= StorageUtil.getAvailableSize(context, filePath)) {
                        msg = new Message();
                        msg.what = 2;
                        msg.obj = 4;
                    } else {
                        msg = new Message();
                        msg.what = 2;
                        msg.obj = 3;
                    }

                    handler.sendMessage(msg);
                    return null;
                }

                // A newer start2 cancels this task, so no thread is started for an outdated
                // request.
                if (cancelled || isCancelled()) {
                    return null;
                }

                // One thread, block index 0 and a block size of totalLength, so the Range covers
                // the whole file.
                thread = new DownloadThread(key, url1, file1, totalLength, 0, resume);
                thread.start();

            } catch (MalformedURLException e) {
                // A malformed URL is reported as code 0.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = 0;
                handler.sendMessage(msg);
                e.printStackTrace();

            } catch (IOException e) {
                // Any other I/O failure during the probe is code 2.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = 2;
                handler.sendMessage(msg);
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // AsyncTask calls onPostExecute only for a task that was not cancelled, so a replaced
            // task never clears its successor.
            task = null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

    }

    /**
     * Each callback gets the key of the latest start2; the length in onProgress is the size of the
     * latest chunk.
     */
    public interface Listener2 {
        public void onProgress(String key, float ratio, long length);
        public void onLength(String key, int fileLength);
        public void onError(String key, String errMessage, int errCode);
        public void onComplete(String key);
        public void onCancelled(String key);
    }
}

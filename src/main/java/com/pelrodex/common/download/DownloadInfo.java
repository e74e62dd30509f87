/*
 * Mutable holder for one download's state, read and written through plain getters and setters.
 */
package com.pelrodex.common.download;

/**
 * 一次下载的状态：地址、文件名、总长度（未知为 -1）、已下载字节数和保存路径。
 */
public class DownloadInfo {

    private String url;
    private String fileName;
    /**
     * A new instance holds 0 here, not -1, until setTotal is called.
     */
    private long total;
    /**
     * Bytes received so far; set by the caller and never checked against total.
     */
    private long progress;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}

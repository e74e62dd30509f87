/*
 * Resume point for one block of a file, as stored by DownloadCache.
 */
package com.pelrodex.lol.download;

/**
 * 一个下载分块的断点：文件 key、分块下标和已下载的字节数
 */
public class CacheEntry {
    private String fileKey;
    private int blockIndex;
    /**
     * Only the offset changes after construction; the key and the block index are fixed.
     */
    private int offset;

    public CacheEntry(String fileKey, int blockIndex, int offset) {
        this.fileKey = fileKey;
        this.blockIndex = blockIndex;
        this.offset = offset;
    }

    public String getFileKey() {
        return fileKey;
    }

    public int getBlockIndex() {
        return blockIndex;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}

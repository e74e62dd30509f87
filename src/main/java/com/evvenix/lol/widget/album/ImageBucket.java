/*
 * Holds a named group of image items plus a separately stored count.
 */
package com.evvenix.lol.widget.album;

import java.util.List;

/**
 * 相册
 */
public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}

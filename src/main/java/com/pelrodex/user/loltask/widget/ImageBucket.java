/*
 * Plain data holder for one album bucket: its display name, its ImageItem list and an unread count
 * that starts at zero.
 */
package com.pelrodex.user.loltask.widget;

import com.evvenix.lol.widget.album.ImageItem;
import java.util.List;

public class ImageBucket {

    public int unreadCount = 0;
    public String name;
    public List<ImageItem> images;

}

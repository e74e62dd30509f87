/*
 * Equality and hash use only path, so two items for the same file match even when name or isVideo
 * differ; an item with a null path equals nothing.
 */
package com.pelrodex.view.imagepicker.bean;

import java.io.Serializable;

/**
 * 图片选择器选中的一张图片或一段视频，按路径判断是否同一项
 */
public class ImageItem implements Serializable {

    public String name;
    public String path;
    public boolean isVideo;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

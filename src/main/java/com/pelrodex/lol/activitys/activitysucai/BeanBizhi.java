/*
 * Serializable item model holding an id, a name, a resource path and a thumbnail path, plus a
 * mutable playback state.
 */
package com.pelrodex.lol.activitys.activitysucai;

import java.io.Serializable;

/**
 * Serializable, so state is carried along when an item is passed in a Bundle or Intent.
 */
public class BeanBizhi implements Serializable {
    private String id;
    private String name;
    private String resource_path;
    private String resource_thumb;
    //铃声播放状态 0:停止 1:准备中 2:播放中
    public int state;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResource_path() {
        return resource_path;
    }

    public String getResource_thumb() {
        return resource_thumb;
    }
}

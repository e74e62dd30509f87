/*
 * Single-field result whose video_id getter returns null until the field is filled.
 */
package com.pelrodex.moments.detail.entity;

/**
 * 动态视频上传结果（file.uploadvideo），发布时以 video_id 引用
 */
public class UploadVideoResultBean {
    private String video_id;

    public String getVideo_id() {
        return video_id;
    }
}

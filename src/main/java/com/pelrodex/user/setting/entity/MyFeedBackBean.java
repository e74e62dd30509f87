/*
 * Holds one submitted feedback entry as a serializable bean made only of strings: id, content,
 * picture path, status and creation time, plus two id/name pairs, fq_id with fq_name and
 * fq_parent_id with fq_parent_name. Every accessor only reads or writes its field, so values stay
 * exactly as set and are null until then. No time parsing or status checking happens here.
 */
package com.pelrodex.user.setting.entity;

import java.io.Serializable;

/**
 * 描述:app意见反馈实体
 *
 */
public class MyFeedBackBean implements Serializable {

    private String create_time;
    private String fq_id;
    private String fq_name;
    /**
     * The parent pair is stored separately from fq_id/fq_name, and nothing here checks that the
     * two ids are related.
     */
    private String fq_parent_id;
    private String fq_parent_name;
    private String id;
    private String content;
    private String pic_path;
    private String status;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFq_id() {
        return fq_id;
    }

    public String getFq_name() {
        return fq_name;
    }

    public String getFq_parent_id() {
        return fq_parent_id;
    }

    public String getFq_parent_name() {
        return fq_parent_name;
    }

    public String getId() {
        return id;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getStatus() {
        return status;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCreate_time(final String create_time) {
        this.create_time = create_time;
    }

    public void setFq_id(final String fq_id) {
        this.fq_id = fq_id;
    }

    public void setFq_name(final String fq_name) {
        this.fq_name = fq_name;
    }

    public void setFq_parent_id(final String fq_parent_id) {
        this.fq_parent_id = fq_parent_id;
    }

    public void setFq_parent_name(final String fq_parent_name) {
        this.fq_parent_name = fq_parent_name;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setPic_path(final String pic_path) {
        this.pic_path = pic_path;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

}

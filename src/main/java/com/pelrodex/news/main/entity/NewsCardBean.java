/*
 * Describes one card template: an id, name and status, a timeline value that reads 0 when absent,
 * and a list of NewsCardListBean entries as its data. All fields are read through getters only.
 */
package com.pelrodex.news.main.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 卡片信息
 */
public class NewsCardBean implements Serializable {

    private String template_id;
    private String template_name;
    private String template_status;
    private long timeline;

    private List<NewsCardListBean> template_data;

    public List<NewsCardListBean> getTemplate_data() {
        return template_data;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public String getTemplate_name() {
        return template_name;
    }

    public String getTemplate_status() {
        return template_status;
    }

    public long getTimeline() {
        return timeline;
    }
}

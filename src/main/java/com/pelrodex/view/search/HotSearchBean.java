/*
 * Holds a hot-search payload: a type string, one bar_content entry and a hot_list of entries, each
 * with content text and a search_id. Only getters exist, and hot_list's element type is what
 * HotHistoryFragment.setHotList takes.
 */
package com.pelrodex.view.search;

import java.io.Serializable;
import java.util.List;

public class HotSearchBean implements Serializable {

    public class HotSearchDetailBean {
        private String content;
        private String search_id;

        public String getContent() {
            return content;
        }

        public String getSearch_id() {
            return search_id;
        }
    }

    private String type;
    private HotSearchDetailBean bar_content;
    private List<HotSearchDetailBean> hot_list;

    public HotSearchDetailBean getBar_content() {
        return bar_content;
    }

    public List<HotSearchDetailBean> getHot_list() {
        return hot_list;
    }

    public String getType() {
        return type;
    }
}

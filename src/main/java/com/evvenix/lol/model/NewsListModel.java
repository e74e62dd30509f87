/*
 * Holds one page of news items, each with ids, text, media addresses and an int recommend value;
 * all item fields are read-only to callers.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of a news list: the items of "data", each carrying the cursor (max_id) of the next page.
 */
public class NewsListModel extends BaseModel {

    /**
     * Starts as an empty list, so iterating a fresh instance yields no items instead of failing on
     * null.
     */
    private ArrayList<NewsModel> data = new ArrayList<NewsModel>();

    public ArrayList<NewsModel> getData() {
        return data;
    }

    public static class NewsModel implements Serializable {
        private String id;
        private String max_id;
        private String title;
        private String desc;
        private String published;
        private String pic_url;
        private String video_url;
        /**
         * An int, so a missing value reads as 0.
         */
        private int recommend;

        public String getId() {
            return id;
        }

        public String getMax_id() {
            return max_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPublished() {
            return published;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public int getRecommend() {
            return recommend;
        }
    }
}

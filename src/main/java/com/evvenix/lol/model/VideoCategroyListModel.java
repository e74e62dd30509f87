/*
 * Describes video categories: each category has an id, a name and a catword_id list of VideoModel
 * entries, each with a description, id, name and picture address. Readers walk data, then each
 * category's catword_id.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class VideoCategroyListModel extends BaseModel {

    /**
     * Null until filled; there is no setter.
     */
    private ArrayList<VideoCategoryModel> data;

    public ArrayList<VideoCategoryModel> getData() {
        return data;
    }

    public static class VideoCategoryModel implements Serializable {

        /**
         * A list of VideoModel entries; may be null, so check before iterating.
         */
        private ArrayList<VideoModel> catword_id;
        private String id;
        private String name;

        public ArrayList<VideoModel> getCatword_id() {
            return catword_id;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class VideoModel implements Serializable {

        private String desc;
        private String id;
        private String name;
        private String pic_url;

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}

/*
 * A serializable model of an album page: a list of entries, each with a title, description,
 * picture, publish time and video, live and web addresses, all strings. Both classes implement
 * Serializable, so a whole page can go into an Intent or Bundle as a single extra.
 */
package com.evvenix.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model of a video or novel album page.
 */
public class GameVideoModel implements Serializable {

    private ArrayList<GameVideoMasterModel> data;

    public ArrayList<GameVideoMasterModel> getData() {
        return data;
    }

    public static class GameVideoMasterModel implements Serializable {

        private String desc;
        private String item_id;
        private String live_url;
        private String pic_url;
        /**
         * The publish time is kept as the raw string; no date parsing happens here.
         */
        private String published;
        private String title;
        private String video_url;
        private String web_url;

        public String getDesc() {
            return desc;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getLive_url() {
            return live_url;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getPublished() {
            return published;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getWeb_url() {
            return web_url;
        }
    }
}

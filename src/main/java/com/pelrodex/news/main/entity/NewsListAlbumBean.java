/*
 * Describes a group of albums: a group name, game alias and cover shape, plus a list of
 * NewsListAlbumDetailBean entries. Each entry gives an album's id, name, cover image, game alias
 * and update time. Everything is read through getters only.
 */
package com.pelrodex.news.main.entity;

import java.io.Serializable;
import java.util.List;

public class NewsListAlbumBean implements Serializable {

    private String group_name;
    private String game_alias;
    private String cover_shape;
    private List<NewsListAlbumDetailBean> collections;

    public List<NewsListAlbumDetailBean> getCollections() {
        return collections;
    }

    public String getCover_shape() {
        return cover_shape;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getGroup_name() {
        return group_name;
    }

    /**
     * This is a non-static inner class that implements Serializable; creating one needs
     * an enclosing NewsListAlbumBean.
     */
    public class NewsListAlbumDetailBean implements Serializable {

        private String id;
        private String name;
        /**
         * update_time is a primitive long and reads 0 when not filled; this class fixes no unit
         * for it.
         */
        private long update_time;
        private String cover_image_url;
        private String game_alias;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }

        public String getGame_alias() {
            return game_alias;
        }
    }
}

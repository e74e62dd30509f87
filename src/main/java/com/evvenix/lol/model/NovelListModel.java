/*
 * Describes novel albums: each album has an id and a catword_id list of NovelModel entries, each
 * with a description, id, name and picture address. Callers walk data, then each album's
 * catword_id, to reach single novels.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class NovelListModel extends BaseModel {

    /**
     * Null until set; setData replaces the whole list.
     */
    private ArrayList<NovelAlbumModel> data;

    public ArrayList<NovelAlbumModel> getData() {
        return data;
    }

    public void setData(ArrayList<NovelAlbumModel> data) {
        this.data = data;
    }

    public static class NovelAlbumModel implements Serializable {

        private String id;
        /**
         * A list of NovelModel entries, null if none were given.
         */
        private ArrayList<NovelModel> catword_id;

        public String getId() {
            return id;
        }

        public ArrayList<NovelModel> getCatword_id() {
            return catword_id;
        }
    }

    public static class NovelModel implements Serializable {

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

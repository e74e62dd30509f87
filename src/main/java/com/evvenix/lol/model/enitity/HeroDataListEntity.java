/*
 * Holds one page of a list of players with area id and name, avatar address, proficiency and
 * username, together with the page's lastId cursor, a version and a listSize count; all fields are
 * read-only.
 */
package com.evvenix.lol.model.enitity;

import com.evvenix.bean.BaseBean;

import java.util.ArrayList;

/**
 * Old answer model of a hero's top-player list page.
 */
public class HeroDataListEntity extends BaseBean {

    /**
     * lastId and version are plain Strings; neither is parsed here.
     */
    private String lastId, version;
    /**
     * Read as given, not computed from data; an absent value reads 0.
     */
    private int listSize;
    private ArrayList<DataEntity> data;

    public String getLastId() {
        return lastId;
    }

    public String getVersion() {
        return version;
    }

    public int getListSize() {
        return listSize;
    }

    public ArrayList<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String area_id;
        private String area_name;
        private String avatar_url;
        private String proficiency;
        private String qquin;
        private String username;

        public String getArea_id() {
            return area_id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getProficiency() {
            return proficiency;
        }

        public String getQquin() {
            return qquin;
        }

        public String getUsername() {
            return username;
        }
    }
}

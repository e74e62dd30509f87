/*
 * Holds a list of HeroPlayListMasterModel rows. Each row has an id, role_id, season, rank and
 * modified value, all kept as Strings behind plain accessors.
 */
package com.pelrodex.lol.hero.entity;

import java.util.ArrayList;

/**
 * Description  : 玩法介绍、攻略
 */
public class HeroPlayListModel {

    /**
     * Has no default, so getData returns null until setData runs; iterate it only after a null
     * check.
     */
    private ArrayList<HeroPlayListMasterModel> data;

    public ArrayList<HeroPlayListMasterModel> getData() {
        return data;
    }

    public void setData(ArrayList<HeroPlayListMasterModel> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be created without a HeroPlayListModel. It keeps the default
     * equals, so two rows with the same id are still distinct objects.
     */
    public static class HeroPlayListMasterModel {

        private String id;
        private String role_id;
        private String season;
        private String rank;
        private String modified;

        public String getId() {
            return id;
        }

        public String getModified() {
            return modified;
        }

        public String getRank() {
            return rank;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getSeason() {
            return season;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModified(String modified) {
            this.modified = modified;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public void setSeason(String season) {
            this.season = season;
        }
    }
}

/*
 * Holds a search response whose data payload is a list of SearchUser entries, each describing one
 * matching player by uid, name, area, level, tier, queue, win_point, identity and icon.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import com.evvenix.lol.model.BaseModel;

import java.util.ArrayList;

public class SearchUserModel extends BaseModel {

    /**
     * The list starts empty, so getData returns a non-null list unless setData is given null.
     */
    private ArrayList<SearchUser> data = new ArrayList<SearchUser>();

    public ArrayList<SearchUser> getData() {
        // The live list is returned rather than a copy, so changes made by callers show up in this
        // model.
        return data;
    }

    public void setData(ArrayList<SearchUser> data) {
        // The given list replaces the current one by reference, without copying.
        this.data = data;
    }

    /**
     * This is a non-static inner class with no explicit constructor, so each SearchUser needs an
     * enclosing SearchUserModel instance.
     */
    public class SearchUser {
        private String win_point;
        private String identity;
        private String queue;
        private String uid;
        private String name;
        private String tier;
        private String level;
        private String icon;
        /**
         * Unlike the other fields, icon_url is public and has no getter or setter, so it is read
         * and written directly.
         */
        public String icon_url;
        private String area;

        public void setWin_point(String win_point) {
            this.win_point = win_point;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setQueue(String queue) {
            this.queue = queue;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTier(String tier) {
            this.tier = tier;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getWin_point() {
            return win_point;
        }

        public String getIdentity() {
            return identity;
        }

        public String getQueue() {
            return queue;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getTier() {
            return tier;
        }

        public String getLevel() {
            return level;
        }

        public String getIcon() {
            return icon;
        }

        public String getArea() {
            return area;
        }

    }
}

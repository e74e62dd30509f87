/*
 * Holds a response whose data payload describes one player. The payload has ten string fields,
 * including name, area, level, tier, queue, win_point, identity, power_value, icon and icon_url.
 * The outer model only stores and returns that payload, and the inner class is a plain bean with a
 * getter and setter per field.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import com.evvenix.lol.model.BaseModel;

public class PlayerInfoModel extends BaseModel {

    /**
     * This is a non-static inner class, so each PlayerInfo is tied to an enclosing
     * PlayerInfoModel, and anything building one must supply that outer instance.
     */
    public class PlayerInfo {

        /**
         * Every field is kept as a String, so any numeric parsing or comparison is left to whoever
         * reads the getters.
         */
        private String icon_url;
        private String queue;
        private String area;
        private String win_point;
        private String level;
        private String tier;
        private String identity;
        private String power_value;
        private String icon;
        private String name;

        /**
         * The empty constructor leaves all fields null until setters or a parser fill them.
         */
        public PlayerInfo() {
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getQueue() {
            return queue;
        }

        public void setQueue(String queue) {
            this.queue = queue;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getWin_point() {
            return win_point;
        }

        public void setWin_point(String win_point) {
            this.win_point = win_point;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getTier() {
            return tier;
        }

        public void setTier(String tier) {
            this.tier = tier;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getPower_value() {
            return power_value;
        }

        public void setPower_value(String power_value) {
            this.power_value = power_value;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * This stays null until setData is called or a parser fills it, so getData callers must handle
     * null.
     */
    private PlayerInfo data;

    public PlayerInfo getData() {
        return data;
    }

    public void setData(PlayerInfo data) {
        this.data = data;
    }
}

/*
 * Holds a list of user plays: each entry has its author's details (area, avatar, nickname,
 * summoner, zdl, userid), comment and good counts, the play's title, content, equips, map, season,
 * role id, release and created values, and the address of its file. Only id, title, content,
 * created and release can be changed by callers; every other field is read-only, and every value
 * is a String.
 */
package com.evvenix.lol.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Old answer model.
 */
public class UserPlayModel extends BaseModel {

    /**
     * Null until set; setData swaps the whole list.
     */
    private ArrayList<UserPlayMasterModel> data;

    public ArrayList<UserPlayMasterModel> getData() {
        return data;
    }

    public void setData(ArrayList<UserPlayMasterModel> data) {
        this.data = data;
    }

    /**
     * Serializable, so an item can travel through Java serialization together with all its String
     * fields.
     */
    public static class UserPlayMasterModel implements Serializable {

        private String area;
        private String avatar;
        /**
         * Counts such as comment and good are text; parse them before adding or comparing.
         */
        private String comment;
        private String content;
        private String created;
        private String file_url;
        private String good;
        private String id;
        private String nickname;
        private String release;
        private String role_id;
        private String season;
        private String summoner;
        private String title;
        private String zdl;
        /**
         * Kept as one String; any inner structure must be parsed by the reader.
         */
        private String equips;
        private String userid;
        private String map;

        public String getEquips() {
            return equips;
        }

        public String getUserid() {
            return userid;
        }

        public String getMap() {
            return map;
        }

        public String getArea() {
            return area;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment() {
            return comment;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getGood() {
            return good;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        /**
         * Kept as text; whatever flag or date it holds is not interpreted here.
         */
        public String getRelease() {
            return release;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getSeason() {
            return season;
        }

        public String getSummoner() {
            return summoner;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getZdl() {
            return zdl;
        }
    }
}

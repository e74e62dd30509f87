/*
 * Wraps one shared play in data: its good and comment counts, title, the address of its file, the
 * role id, and the author's nickname, area, summoner, zdl, avatar and season. The outer data can
 * be replaced, but every inner field is read-only, so the detail object is taken whole as
 * received.
 */
package com.evvenix.lol.model;

/** One published user play: its counts, author and the address of its data file. */
public class SingleUserPlayModel extends BaseModel {
    private SingleUserPlayMasterModel data;

    public SingleUserPlayMasterModel getData() {
        return data;
    }

    public void setData(SingleUserPlayMasterModel data) {
        this.data = data;
    }

    public static class SingleUserPlayMasterModel {
        /**
         * Counts held as text; parse them before arithmetic or numeric sorting.
         */
        private String good;
        private String comment;
        private String title;
        /**
         * Only the address is held here; the file's content is not part of this model.
         */
        private String file_url;
        private String role_id;
        private String nickname;
        private String created;
        private String area;
        private String summoner;
        private String zdl;
        private String avatar;
        private String season;

        public String getGood() {
            return good;
        }

        public String getComment() {
            return comment;
        }

        public String getTitle() {
            return title;
        }

        public String getFile_url() {
            return file_url;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreated() {
            return created;
        }

        public String getArea() {
            return area;
        }

        public String getSummoner() {
            return summoner;
        }

        public String getZdl() {
            return zdl;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSeason() {
            return season;
        }
    }
}

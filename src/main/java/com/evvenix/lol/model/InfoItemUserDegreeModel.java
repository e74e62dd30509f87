/*
 * Wraps a UserDegreeData holding like and dislike counts and a close_comment value as strings, and
 * the user's like, dislike and favourite states as booleans. Every field except close_comment can
 * be set, so a screen can update counts and states in place.
 */
package com.evvenix.lol.model;

/** Likes, dislikes and favourite state of one item for the current user. */
public class InfoItemUserDegreeModel extends BaseModel {
    private UserDegreeData data;

    public UserDegreeData getData() {
        return data;
    }

    public void setData(UserDegreeData data) {
        this.data = data;
    }

    public static class UserDegreeData {
        /**
         * The counts are stored as text, so changing one means parsing it, adjusting it and
         * writing it back.
         */
        private String good;
        private String bad;
        private String close_comment;
        /**
         * The booleans are false until set, and nothing stops user_good and user_bad from both
         * being true.
         */
        private boolean user_good;
        private boolean user_bad;
        private boolean user_fav;

        public String getGood() {
            return good;
        }

        public void setGood(String good) {
            this.good = good;
        }

        public String getBad() {
            return bad;
        }

        public void setBad(String bad) {
            this.bad = bad;
        }

        public String getClose_comment() {
            return close_comment;
        }

        public boolean getUser_good() {
            return user_good;
        }

        public void setUser_good(boolean user_good) {
            this.user_good = user_good;
        }

        public boolean getUser_bad() {
            return user_bad;
        }

        public void setUser_bad(boolean user_bad) {
            this.user_bad = user_bad;
        }

        public boolean getUser_fav() {
            return user_fav;
        }

        public void setUser_fav(boolean user_fav) {
            this.user_fav = user_fav;
        }
    }
}

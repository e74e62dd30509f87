/*
 * Wraps one advert description, held in the nested DataBean, on top of whatever BaseBean supplies.
 * DataBean mixes types: counts such as gain_times_today and user_limit_perday are ints, while
 * reward_num stays a String and upper_2_limit is a boolean, so any arithmetic on the reward needs
 * a parse first. Nothing here compares the daily count against the daily limit; the values are
 * only stored and returned.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

public class VideoAdvertBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an enclosing VideoAdvertBean; every field reads as
     * null, 0 or false until set.
     */
    public static class DataBean {

        private String advertiser;
        private String desc;
        /**
         * This count is an int here but a String in VideoRewardInfoBean, so moving a value between
         * the two needs Integer.parseInt or String.valueOf.
         */
        private int gain_times_today;
        private String icon_url;
        private String material_id;
        private String notice;
        /**
         * Text, not a number: joining two rewards as Strings concatenates them, so "5" + "5" gives
         * "55" rather than 10.
         */
        private String reward_num;
        private String reward_type;
        private String sub_title;
        private int switch_code;
        private String title;
        /**
         * Its getter is named isUpper_2_limit, following the is-prefix convention for booleans,
         * while every other field here uses a get-prefix.
         */
        private boolean upper_2_limit;
        private int user_limit_perday;

        public String getAdvertiser() {
            return advertiser;
        }

        public String getDesc() {
            return desc;
        }

        public int getGain_times_today() {
            return gain_times_today;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public String getMaterial_id() {
            return material_id;
        }

        public String getNotice() {
            return notice;
        }

        public String getReward_num() {
            return reward_num;
        }

        public String getReward_type() {
            return reward_type;
        }

        public String getSub_title() {
            return sub_title;
        }

        public int getSwitch_code() {
            return switch_code;
        }

        public String getTitle() {
            return title;
        }

        public boolean isUpper_2_limit() {
            return upper_2_limit;
        }

        public int getUser_limit_perday() {
            return user_limit_perday;
        }

        public void setAdvertiser(String advertiser) {
            this.advertiser = advertiser;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGain_times_today(int gain_times_today) {
            this.gain_times_today = gain_times_today;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setMaterial_id(String material_id) {
            this.material_id = material_id;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public void setReward_type(String reward_type) {
            this.reward_type = reward_type;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setSwitch_code(int switch_code) {
            this.switch_code = switch_code;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpper_2_limit(boolean upper_2_limit) {
            this.upper_2_limit = upper_2_limit;
        }

        public void setUser_limit_perday(int user_limit_perday) {
            this.user_limit_perday = user_limit_perday;
        }
    }
}

/*
 * Holds a hero promotion response. The outer object keeps one DiscountHeroMasterModel under data,
 * which carries the deadline and publish texts plus a list of DiscountHeroItemModel entries, one
 * per promotion record. The classes only store values through getters and setters, so nothing here
 * parses, validates or compares prices or times. Field names keep the snake_case keys of the
 * sample record in the comments, which is why the getter and setter names carry the same
 * underscores.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * lol英雄促销model
 * <p/>
 * Description: NewDiscountHeroModel
 */
public class NewDiscountHeroModel extends BaseModel{


    /**
     * dead_line : 06月21日 23:59前
     * discount : [{"id":"1","hero_id":"11","skin_id":"0","pre_price":"6300","after_price":"5640","discount":"9折","moneytype":"0","start_time":"1435680000","create_time":"1434797974","status":"1","moneytypedis":"IP","end_time":"1434895940"}]
     * publish_time : 2015年06月30日
     */

    private DiscountHeroMasterModel data;

    /**
     * Returns null until setData is called, so callers check it before reaching the item list.
     */
    public DiscountHeroMasterModel getData() {
        return data;
    }

    public void setData(DiscountHeroMasterModel data) {
        this.data = data;
    }

    /**
     * Dead line and publish time are kept as ready-to-show text, not as timestamps, so no date
     * arithmetic can be done on them here.
     */
    public static class DiscountHeroMasterModel {
        private String dead_line;
        private String publish_time;
        /**
         * Starts as an empty list, so getDiscount on a fresh object returns an empty list rather
         * than null. Only setDiscount(null) can make it null.
         */
        private ArrayList<DiscountHeroItemModel> discount = new ArrayList<DiscountHeroItemModel>();

        public String getDead_line() {
            return dead_line;
        }

        public void setDead_line(String dead_line) {
            this.dead_line = dead_line;
        }

        public ArrayList<DiscountHeroItemModel> getDiscount() {
            return discount;
        }

        public void setDiscount(ArrayList<DiscountHeroItemModel> discount) {
            this.discount = discount;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }


    }

    public static class DiscountHeroItemModel {
        /**
         * id : 1
         * hero_id : 11
         * skin_id : 0
         * pre_price : 6300
         * after_price : 5640
         * discount : 9折
         * moneytype : 0
         * start_time : 1435680000
         * create_time : 1434797974
         * status : 1
         * moneytypedis : IP
         * end_time : 1434895940
         */

        private int id;
        private int hero_id;
        private int skin_id;
        /**
         * Prices stay strings as sent, 6300 before and 5640 after in the sample. The discount
         * label is carried separately in discount and is not computed from the two prices.
         */
        private String pre_price;
        private String after_price;
        private String discount;
        /**
         * Held as an int while moneytypedis holds its text form, and neither setter keeps the two
         * in step.
         */
        private int moneytype;
        /**
         * start_time, create_time and end_time are int fields holding numbers like the sample
         * 1434797974, and no method here compares them.
         */
        private int start_time;
        private int create_time;
        /**
         * Stored as sent, and no method here reads it to filter entries.
         */
        private int status;
        private String moneytypedis;
        private int end_time;


        public int getMoneytype() {
            return moneytype;
        }

        public void setMoneytype(int moneytype) {
            this.moneytype = moneytype;
        }

        public String getAfter_price() {
            return after_price;
        }

        public void setAfter_price(String after_price) {
            this.after_price = after_price;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public int getHero_id() {
            return hero_id;
        }

        public void setHero_id(int hero_id) {
            this.hero_id = hero_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMoneytypedis() {
            return moneytypedis;
        }

        public void setMoneytypedis(String moneytypedis) {
            this.moneytypedis = moneytypedis;
        }

        public String getPre_price() {
            return pre_price;
        }

        public void setPre_price(String pre_price) {
            this.pre_price = pre_price;
        }

        public int getSkin_id() {
            return skin_id;
        }

        public void setSkin_id(int skin_id) {
            this.skin_id = skin_id;
        }

        public int getStart_time() {
            return start_time;
        }

        public void setStart_time(int start_time) {
            this.start_time = start_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}

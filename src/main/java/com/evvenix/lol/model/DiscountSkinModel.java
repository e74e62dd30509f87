/*
 * Wraps one discount listing under a data field. The master record holds the list of discounted
 * skin items plus deadline and publish time strings. Each item holds prices, ids, a money type and
 * time values, stored only through getters and setters.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

public class DiscountSkinModel extends BaseModel{

    private DiscountSkinMasterModel data;

    public DiscountSkinMasterModel getData() {
        return data;
    }

    public void setData(DiscountSkinMasterModel data) {
        this.data = data;
    }

    /**
     * Deadline and publish time are strings here, while the item-level times are ints; nothing
     * converts between them.
     */
    public static class DiscountSkinMasterModel {

        /**
         * This is null until set, and getDiscount returns the stored list itself, so changes made
         * through it show up in this model.
         */
        private ArrayList<DiscountSkinItemModel> discount;
        private String dead_line;
        private String publish_time;

        public String getDead_line() {
            return dead_line;
        }

        public void setDead_line(String dead_line) {
            this.dead_line = dead_line;
        }

        public ArrayList<DiscountSkinItemModel> getDiscount() {
            return discount;
        }

        public void setDiscount(ArrayList<DiscountSkinItemModel> discount) {
            this.discount = discount;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }
    }

    public static class DiscountSkinItemModel {
        /**
         * Both prices are strings, while ids, times and status are ints; an unset int field reads
         * as 0, not null.
         */
        private String after_price;
        private int create_time;
        /**
         * Unlike the master's discount list of the same name, this discount is a single string.
         */
        private String discount;
        private int end_time;
        private int hero_id;
        private int id;
        /**
         * moneytype is a numeric code, and moneytypedis is a separate string stored beside it;
         * nothing here links the two.
         */
        private int moneytype;
        private String moneytypedis;
        private String pre_price;
        private int skin_id;
        /**
         * start_time and end_time are ints, with no unit or range check in this class.
         */
        private int start_time;
        private int status;
        private String image_url;
        private String name;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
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

        public int getMoneytype() {
            return moneytype;
        }

        public void setMoneytype(int moneytype) {
            this.moneytype = moneytype;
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

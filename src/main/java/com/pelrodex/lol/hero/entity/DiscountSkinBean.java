/*
 * Serializable holder for discounted skins, with deadline and publish time strings and a list of
 * items giving skin and hero identity, image URL, prices, currency type and status. It mirrors
 * DiscountHeroBean, except that discount has no initial value and items carry a skin name and
 * image URL instead of a hero picture and role. Only hero_name and hero_nickname have setters.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;
import java.util.List;

public class DiscountSkinBean implements Serializable {

    private String dead_line;
    private String publish_time;
    /**
     * Not initialized, so getDiscount returns null until a list is assigned; callers should check
     * for null before iterating.
     */
    private List<DiscountSkinItemBean> discount;

    public String getDead_line() {
        return dead_line;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public List<DiscountSkinItemBean> getDiscount() {
        return discount;
    }

    /**
     * Non-static inner class: each item keeps its enclosing DiscountSkinBean, and serializing an
     * item writes that outer object too.
     */
    public class DiscountSkinItemBean implements Serializable {

        private int id;
        private String hero_id;
        private int skin_id;
        private String discount;
        private int create_time;
        private int start_time;
        private int end_time;
        private int status;
        private String name;
        private String hero_name;
        private String hero_nickname;
        private String image_url;
        private String pre_price;
        private String after_price;
        private int moneytype;
        private String moneytypedis;

        public int getId() {
            return id;
        }

        public String getHero_id() {
            return hero_id;
        }

        public int getSkin_id() {
            return skin_id;
        }

        public String getDiscount() {
            return discount;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getStart_time() {
            return start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getHero_name() {
            return hero_name;
        }

        /**
         * The hero names can be overwritten after loading; no other item field has a setter.
         */
        public void setHero_name(String hero_name) {
            this.hero_name = hero_name;
        }

        public String getHero_nickname() {
            return hero_nickname;
        }

        public void setHero_nickname(String hero_nickname) {
            this.hero_nickname = hero_nickname;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getPre_price() {
            return pre_price;
        }

        public String getAfter_price() {
            return after_price;
        }

        public int getMoneytype() {
            return moneytype;
        }

        public String getMoneytypedis() {
            return moneytypedis;
        }
    }
}

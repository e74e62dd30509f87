/*
 * Serializable holder for a list of discounted heroes, together with deadline and publish time
 * strings. Each entry carries hero identity, picture, prices, currency type and status. Apart from
 * role, which has a setter, the classes offer only getters.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DiscountHeroBean implements Serializable {

    private String dead_line;
    private String publish_time;
    /**
     * Starts as an empty list rather than null, so getDiscount returns an empty list unless the
     * field is replaced.
     */
    private List<DiscountHeroItemBean> discount = new ArrayList<>();

    public String getDead_line() {
        return dead_line;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public List<DiscountHeroItemBean> getDiscount() {
        return discount;
    }

    /**
     * Non-static inner class, so each item keeps a reference to its enclosing DiscountHeroBean;
     * creating one needs an outer instance, and serializing an item also writes that outer object.
     */
    public class DiscountHeroItemBean implements Serializable {

        private int id;
        private String hero_id;
        private int skin_id;
        private String discount;
        private int create_time;
        private int start_time;
        private int end_time;
        private int status;
        private String hero_pic;
        private String hero_name;
        private String hero_nickname;
        /**
         * Both prices and the discount are kept as strings, so callers must parse them before
         * doing arithmetic.
         */
        private String pre_price;
        private String after_price;
        private int moneytype;
        private String moneytypedis;
        private String role;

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

        public String getHero_pic() {
            return hero_pic;
        }

        public String getHero_name() {
            return hero_name;
        }

        public String getHero_nickname() {
            return hero_nickname;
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

        public String getRole() {
            return role;
        }

        /**
         * role is the only field in this class that callers can change after creation.
         */
        public void setRole(String role) {
            this.role = role;
        }
    }
}

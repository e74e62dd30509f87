/*
 * JSON model for the VIP product list, with one nested class per product.
 */
package com.pelrodex.home.vip.bean;

/**
 * Products of vip.productlist; the answer's data is the list of VipGoodsDetailBean.
 */
public class VipGoodsBean {

    /**
     * Each field, price and duration included, is kept as a string, so numeric use needs parsing
     * by the caller.
     */
    public static class VipGoodsDetailBean {
        private String id;
        private String rmb;
        private String duration;
        private String bonus_num;
        private String bonus_type;
        private String image;
        /**
         * A string, not a boolean; how it is compared is up to the caller.
         */
        private String is_recommend;

        public String getId() {
            return id;
        }

        public String getRmb() {
            return rmb;
        }

        public String getDuration() {
            return duration;
        }

        public String getBonus_num() {
            return bonus_num;
        }

        public String getBonus_type() {
            return bonus_type;
        }

        public String getImage() {
            return image;
        }

        public String getIs_recommend() {
            return is_recommend;
        }
    }
}

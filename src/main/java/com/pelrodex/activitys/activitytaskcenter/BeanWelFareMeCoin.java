/*
 * Carries a coin summary as a Serializable data holder: four int counters, one text field and a
 * nested level record, each exposed through a plain getter and setter with no validation. Unset
 * ints read 0, while an unset text field or level record reads null.
 */
package com.pelrodex.activitys.activitytaskcenter;

import java.io.Serializable;

public class BeanWelFareMeCoin implements Serializable {

    private int card_num;
    private int a_coins;
    private String wallet_declare;
    /**
     * Null until set, so code reading the level's id, name or url must check it first.
     */
    private CoinLevelBean coin_level;
    private int b_coins;
    private int c_coins;

    public int getCard_num() {
        return card_num;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    public int getA_coins() {
        return a_coins;
    }

    public void setA_coins(int a_coins) {
        this.a_coins = a_coins;
    }

    public String getWallet_declare() {
        return wallet_declare;
    }

    public void setWallet_declare(String wallet_declare) {
        this.wallet_declare = wallet_declare;
    }

    public CoinLevelBean getCoin_level() {
        return coin_level;
    }

    public void setCoin_level(CoinLevelBean coin_level) {
        this.coin_level = coin_level;
    }

    public int getB_coins() {
        return b_coins;
    }

    public void setB_coins(int b_coins) {
        this.b_coins = b_coins;
    }

    public int getC_coins() {
        return c_coins;
    }

    public void setC_coins(int c_coins) {
        this.c_coins = c_coins;
    }

    /**
     * Static and Serializable so that serializing the outer bean also writes this record. If it
     * lost Serializable, writing a bean with a non-null coin_level would throw
     * NotSerializableException.
     */
    public static class CoinLevelBean implements Serializable {

        private int coin_level_id;
        private String coin_level_name;
        private String coin_level_url;

        public int getCoin_level_id() {
            return coin_level_id;
        }

        public void setCoin_level_id(int coin_level_id) {
            this.coin_level_id = coin_level_id;
        }

        public String getCoin_level_name() {
            return coin_level_name;
        }

        public void setCoin_level_name(String coin_level_name) {
            this.coin_level_name = coin_level_name;
        }

        public String getCoin_level_url() {
            return coin_level_url;
        }

        public void setCoin_level_url(String coin_level_url) {
            this.coin_level_url = coin_level_url;
        }
    }
}

/*
 * Holds a coin summary made of three integer counts, a card count, a nested CoinLevelBean and a
 * wallet_declare string, exposed through plain getters and setters that store values without
 * checks; the nested bean carries an id, name and url for the coin level.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import java.io.Serializable;

public class BeanWelFareMeCoin  implements Serializable {

    /**
     * Integer fields default to 0 and object fields to null until a setter runs, so callers cannot
     * tell an unset count from a real zero.
     */
    private int a_coins;
    private int b_coins;
    private int c_coins;
    private int card_num;
    private CoinLevelBean coin_level;
    private String wallet_declare;

    public int getA_coins() {
        return a_coins;
    }

    public int getB_coins() {
        return b_coins;
    }

    public int getC_coins() {
        return c_coins;
    }

    public int getCard_num() {
        return card_num;
    }

    public CoinLevelBean getCoin_level() {
        return coin_level;
    }

    public String getWallet_declare() {
        return wallet_declare;
    }

    public void setA_coins(int a_coins) {
        this.a_coins = a_coins;
    }

    public void setB_coins(int b_coins) {
        this.b_coins = b_coins;
    }

    public void setC_coins(int c_coins) {
        this.c_coins = c_coins;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    public void setCoin_level(CoinLevelBean coin_level) {
        this.coin_level = coin_level;
    }

    public void setWallet_declare(String wallet_declare) {
        this.wallet_declare = wallet_declare;
    }

    /**
     * Unlike the outer class, this static nested class does not implement Serializable, and it can
     * be built on its own as new BeanWelFareMeCoin.CoinLevelBean().
     */
    public static class CoinLevelBean {

        private int coin_level_id;
        private String coin_level_name;
        private String coin_level_url;

        public int getCoin_level_id() {
            return coin_level_id;
        }

        public String getCoin_level_name() {
            return coin_level_name;
        }

        public String getCoin_level_url() {
            return coin_level_url;
        }

        public void setCoin_level_id(int coin_level_id) {
            this.coin_level_id = coin_level_id;
        }

        public void setCoin_level_name(String coin_level_name) {
            this.coin_level_name = coin_level_name;
        }

        public void setCoin_level_url(String coin_level_url) {
            this.coin_level_url = coin_level_url;
        }
    }
}

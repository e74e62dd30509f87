/*
 * Mutable Serializable holder for the currency summary returned by getCointCountByTag and passed
 * to TaskView.showCurrencyInfo; every field is a String with a plain getter and setter.
 */
package com.pelrodex.user.task.entity;

import java.io.Serializable;

public class CurrencyInfoBean implements Serializable {
    /**
     * Amounts are kept as Strings, so no parsing happens here and an unset amount reads as null.
     */
    private String a_coins;
    private String b_coins;
    private String c_coins;
    private String wallet_declare;

    public String getA_coins() {
        return this.a_coins;
    }

    public String getB_coins() {
        return this.b_coins;
    }

    public String getC_coins() {
        return this.c_coins;
    }

    public String getWallet_declare() {
        return this.wallet_declare;
    }

    public void setA_coins(String a_coins) {
        this.a_coins = a_coins;
    }

    public void setB_coins(String b_coins) {
        this.b_coins = b_coins;
    }

    public void setC_coins(String c_coins) {
        this.c_coins = c_coins;
    }

    public void setWallet_declare(String wallet_declare) {
        this.wallet_declare = wallet_declare;
    }
}

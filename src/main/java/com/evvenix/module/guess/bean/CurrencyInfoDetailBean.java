/*
 * Immutable pair of balances copied by CurrencyInfoRequest from the server answer; both stay
 * strings as received and are never parsed into numbers here.
 */
package com.evvenix.module.guess.bean;

import com.evvenix.bean.BaseBean;

/** The user's two coin balances. */
public class CurrencyInfoDetailBean extends BaseBean {
    private String a_coins;
    private String b_coins;

    public CurrencyInfoDetailBean(String a_coins, String b_coins) {
        this.a_coins = a_coins;
        this.b_coins = b_coins;
    }

    public String getA_coins() {
        return a_coins;
    }

    public String getB_coins() {
        return b_coins;
    }
}

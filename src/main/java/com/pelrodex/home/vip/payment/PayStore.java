/*
 * Key-value store that PayManager shares with the payment launchers for order data and result
 * codes.
 */
package com.pelrodex.home.vip.payment;

/**
 * 支付数据储存接口
 */
public interface PayStore {
    void put(String key, int value);
    Object get(String key);
}

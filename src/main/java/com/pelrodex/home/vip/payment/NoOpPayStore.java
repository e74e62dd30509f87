/*
 * PayStore used by PayManager until setStore replaces it. put discards values, and get always
 * returns null.
 */
package com.pelrodex.home.vip.payment;

/**
 * 支付订单存储类，目前没有实现
 */
final class NoOpPayStore implements PayStore {

    @Override
    public void put(String key, int value) {

    }

    @Override
    public Object get(String key) {
        return null;
    }
}

/*
 * Immutable wrapper that CurrencyInfoRequest builds around one CurrencyInfoDetailBean; there is no
 * setter, so data stays what the constructor got.
 */
package com.evvenix.module.guess.bean;

import com.evvenix.bean.BaseBean;

/** Answer of the coin balance request. */
public class CurrencyInfoBean extends BaseBean {
    private CurrencyInfoDetailBean data;

    public CurrencyInfoBean(CurrencyInfoDetailBean data) {
        this.data = data;
    }

    public CurrencyInfoDetailBean getData() {
        return data;
    }
}

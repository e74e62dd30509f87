/*
 * Extends BaseBean from another package rather than BaseModel and adds a single
 * CurrencyNameDetailModel data field, which is null until set.
 */
package com.evvenix.lol.model;

import com.pelrodex.base.entity.BaseBean;

/**
 * 货币名称model
 */
public class CurrencyNameModel extends BaseBean {

    private CurrencyNameDetailModel data;

    public CurrencyNameDetailModel getData() {
        return data;
    }

    public void setData(CurrencyNameDetailModel data) {
        this.data = data;
    }

}

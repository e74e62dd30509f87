/*
 * Holds the data list of games; getData returns null while that field is unset.
 */
package com.pelrodex.router.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 选择游戏列表的请求接口返回
 */

public class ChoiceGameBaseBean implements Serializable {

    private List<ChoiceGameBean> data;

    public List<ChoiceGameBean> getData() {
        return data;
    }
}

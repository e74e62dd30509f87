package com.evvenix.lol.support.lib.filterview;

/**
 * 筛选列表的点选方式
 */
public enum FilterChooseType {
    /**
     * 单点选
     */
    SINGLE,
    /**
     * 多点选
     */
    MULTIPLE
}

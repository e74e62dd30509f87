package com.pelrodex.home.vip;

/**
 * Compared by name() with the intent's entrance extra, so renaming a constant stops its event.
 */
public enum  EntranceEnum {
    NEWS, //资讯详情页
    STRATEGY //攻略详情页
}

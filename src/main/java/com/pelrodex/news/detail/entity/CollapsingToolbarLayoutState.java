/*
 * Enum with three constants and no fields or behaviour of its own.
 */
package com.pelrodex.news.detail.entity;

/**
 * 记录标题栏 展开、折叠、中间状态
 */
public enum CollapsingToolbarLayoutState {
    COLLAPSED,
    INTERNEDIATE,
    EXPANDED
}

package com.pelrodex.view.widget;

/**
 * 此类是一个占位的数据类，无具体意义
 */
class EmptyPlaceholder {
}

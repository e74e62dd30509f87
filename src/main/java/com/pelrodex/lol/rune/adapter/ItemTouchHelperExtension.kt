/*
 * Ties an ItemTouchHelper to a SwipeCallback, so the swipe behaviour lives entirely in that
 * callback.
 */
package com.pelrodex.lol.rune.adapter

import android.support.v7.widget.helper.ItemTouchHelper

/**
 * 符文方案列表的滑动助手：回调只平移 item 的内容层露出删除按钮，item 本身不会被移除
 */
class ItemTouchHelperExtension(callback: SwipeCallback) : ItemTouchHelper(callback) {

    abstract class SwipeCallback : ItemTouchHelper.Callback()
}

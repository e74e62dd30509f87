/*
 * Base for one rune row that redraws through refresh() whenever its selector is replaced, and
 * reports the ids of its selected runes.
 */
package com.pelrodex.lol.rune.views

import android.content.Context
import android.widget.FrameLayout

import com.pelrodex.lol.rune.a.RuneSelector

abstract class BaseItemView(context: Context, controller: RuneSelector) : FrameLayout(context) {

    /**
     * The constructor value is written straight to the field, so the setter and refresh() do not
     * run at construction; subclasses call refresh() themselves.
     */
    var runeItemController: RuneSelector = controller
        set(value) {
            field = value
            refresh()
        }

    abstract fun refresh()

    fun getSelectId(): List<Int> {
        return runeItemController.runeItem.runes.filter { it.isSelect }.map { it.id.toInt() }
    }
}

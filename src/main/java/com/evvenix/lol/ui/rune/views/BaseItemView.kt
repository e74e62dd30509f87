/*
 * Base frame for one rune row view. It exposes the selected rune ids and redraws whenever a new
 * controller is assigned.
 */
package com.evvenix.lol.ui.rune.views

import android.content.Context
import android.widget.FrameLayout

import com.evvenix.lol.ui.rune.runecontrolers.RuneItemController

abstract class BaseItemView(context: Context, controller: RuneItemController) :
        FrameLayout(context) {

    /**
     * The constructor value goes straight into the field without calling the setter, so subclasses
     * must call updateView themselves.
     */
    var runeItemController: RuneItemController = controller
        set(value) {
            field = value
            updateView()
        }

    abstract fun updateView()

    /**
     * Returns rune ids in list order, unlike getSelectRune, which returns positions.
     */
    fun getSelectId(): List<Int> {
        return runeItemController.getRuneItemBean().runes.filter {
            it.isSelect
        }.map {
            it.id
        }
    }
}

/*
 * Single-choice selection: a click clears every flag and marks only the clicked rune.
 */
package com.evvenix.lol.ui.rune.runecontrolers

import com.evvenix.lol.ui.rune.beans.RuneBean
import com.evvenix.lol.ui.rune.beans.RuneItemBean

class MainRuneItemController(runeItem: RuneItemBean) : RuneItemController(runeItem) {

    override fun selectRune(position: Int): List<RuneBean> {

        runeItem.runes.forEach {
            it.isSelect = false
        }
        // A position at or past the end leaves no rune selected.
        if (position < runeItem.runes.size) {
            runeItem.runes[position].isSelect = true
        }

        return runeItem.runes
    }
}

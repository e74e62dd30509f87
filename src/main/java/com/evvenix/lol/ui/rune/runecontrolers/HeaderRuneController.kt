/*
 * Leaves the runes untouched on any click. Selection comes only from the flags already set.
 */
package com.evvenix.lol.ui.rune.runecontrolers

import com.evvenix.lol.ui.rune.beans.RuneBean
import com.evvenix.lol.ui.rune.beans.RuneItemBean

class HeaderRuneController(runeItem: RuneItemBean) : RuneItemController(runeItem) {

    override fun selectRune(position: Int): List<RuneBean> {
        return runeItem.runes
    }
}

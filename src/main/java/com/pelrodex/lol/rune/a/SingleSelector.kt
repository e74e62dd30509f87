/*
 * Makes the tapped rune the only selected one.
 */
package com.pelrodex.lol.rune.a

import com.pelrodex.lol.rune.beans.RuneBean
import com.pelrodex.lol.rune.beans.RuneItemBean

class SingleSelector(runeItem: RuneItemBean) : RuneSelector(runeItem) {
    override fun updateSelection(position: Int): List<RuneBean> {
        getItem().runes.forEach { it.isSelect = false }
        // A position past the end, such as runes.size, leaves every rune unselected.
        if (position < getItem().runes.size)
            getItem().runes[position].isSelect = true
        return getItem().runes

    }
}

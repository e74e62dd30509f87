/*
 * Leaves every rune's selection untouched on a tap and just hands back the current rune list.
 */
package com.pelrodex.lol.rune.a

import com.pelrodex.lol.rune.beans.RuneBean
import com.pelrodex.lol.rune.beans.RuneItemBean

class PassthroughSelector(runeItem: RuneItemBean) : RuneSelector(runeItem) {
    override fun updateSelection(position: Int): List<RuneBean> {
        return getItem().runes
    }
}

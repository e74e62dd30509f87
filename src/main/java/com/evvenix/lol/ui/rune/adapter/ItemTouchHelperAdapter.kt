/*
 * Declares one callback for removing the item at a list position.
 */
package com.evvenix.lol.ui.rune.adapter

interface ItemTouchHelperAdapter {

    fun onItemDismiss(position: Int)
}

/*
 * Pairs a renamable name with a fixed list of Int rune values, and isNewVersion defaults to false.
 */
package com.evvenix.lol.ui.rune.beans

data class RuneSaveBean(
    var name: String,
    val runes: List<Int>,
    var isNewVersion: Boolean = false
)

/*
 * Groups RuneBean entries with display strings, where only runePlaceBorderImage and selectBg can
 * be reassigned.
 */
package com.evvenix.lol.ui.rune.beans

data class RuneItemBean(
    var runePlaceBorderImage: String,
    var selectBg: String,
    val normalBg: String,
    val runes: List<RuneBean>,
    val textColor: String
)

/*
 * Bundles the image sources, text colour string and rune list for one row of runes.
 */
package com.pelrodex.lol.rune.beans

data class RuneItemBean(var runePlaceBorderImage: String, var selectBg: String, val normalBg: String, val runes: List<RuneBean>, val textColor: String)

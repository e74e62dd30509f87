/*
 * Rune display row; only runeGrooveContent and isSelect can change, and isSelect starts false.
 */
package com.pelrodex.lol.rune.beans

data class RuneBean(val id: Long, val runeName: String, var runeGrooveContent: String, val runeImage: String, val titleColor: String, var isSelect: Boolean = false)

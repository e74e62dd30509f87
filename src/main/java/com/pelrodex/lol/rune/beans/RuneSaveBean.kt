/*
 * Holds a name, a list of integer rune values and a version flag that defaults to false.
 */
package com.pelrodex.lol.rune.beans

data class RuneSaveBean(var name: String, val runes: List<Int>, var isNewVersion: Boolean = false)

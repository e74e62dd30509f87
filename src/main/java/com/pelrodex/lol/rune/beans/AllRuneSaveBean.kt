/*
 * Holds every saved rune entry; starts empty when none is given.
 */
package com.pelrodex.lol.rune.beans

data class AllRuneSaveBean(val runeSaveBeans: MutableList<RuneSaveBean> = mutableListOf())

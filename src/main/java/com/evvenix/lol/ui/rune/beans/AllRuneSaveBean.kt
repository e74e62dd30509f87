/*
 * Groups saved rune entries into one object; the list defaults to empty.
 */
package com.evvenix.lol.ui.rune.beans

data class AllRuneSaveBean(val runeSaveBeans: List<RuneSaveBean> = ArrayList())

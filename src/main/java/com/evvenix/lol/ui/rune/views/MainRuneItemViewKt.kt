/*
 * Left margins in dp for the detail arrow under slots one to four, spaced 59 apart.
 */
@file:JvmName("MainRuneItemViewKt")

package com.evvenix.lol.ui.rune.views

const val LOCATION_1 = 19f
const val LOCATION_2 = 78f
const val LOCATION_3 = 137f
const val LOCATION_4 = 196f

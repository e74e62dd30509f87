/*
 * Holds one Gson-filled record that pairs a main_rune_id with an ass_rune_id and that pairing's
 * text content under snake_case JSON keys.
 */
package com.evvenix.lol.ui.rune.beans

import com.google.gson.annotations.SerializedName

data class SecondaryRunePro(
    @SerializedName("main_rune_id")
    val mainRuneId: Int,
    @SerializedName("id")
    val id: Int,
    @SerializedName("ass_rune_id")
    val assRuneId: Int,
    @SerializedName("ass_rune_content")
    val assRuneContent: String
)

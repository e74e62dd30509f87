/*
 * Holds one rune record read from JSON by Gson, where each @SerializedName maps a snake_case key
 * such as rune_pic to its camelCase property.
 */
package com.evvenix.lol.ui.rune.beans

import com.google.gson.annotations.SerializedName

data class RuneData(
    @SerializedName("rune_groove_content")
    val runeGrooveContent: String,
    @SerializedName("rune_pic")
    val runePic: String,
    @SerializedName("rune_name")
    val runeName: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("rune_groove_id")
    val runeGrooveId: Int,
    @SerializedName("op_gg_runes_id")
    val opGgRunesId: Int
)

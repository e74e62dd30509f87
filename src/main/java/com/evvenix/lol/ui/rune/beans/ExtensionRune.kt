/*
 * Holds one rune record decoded by Gson from snake_case JSON keys, pairing its own id, name,
 * picture and content with an op_gg_runes id and name.
 */
package com.evvenix.lol.ui.rune.beans

import com.google.gson.annotations.SerializedName

data class ExtensionRune(
        @SerializedName("id")
        val id: Int,
        @SerializedName("rune_name")
        val runeName: String,
        @SerializedName("rune_pic")
        val runePic: String,
        @SerializedName("rune_content")
        val runeContent: String,
        @SerializedName("op_gg_runes_id")
        val opGgRunesId: Int,
        @SerializedName("op_gg_runes_name")
        val opGgRunesName: String
)

/*
 * Holds one groove record parsed from JSON by Gson, with @SerializedName mapping its four
 * snake_case keys to camelCase properties.
 */
package com.evvenix.lol.ui.rune.beans

import com.google.gson.annotations.SerializedName

data class RuneGroove(
    @SerializedName("id")
    val id: Int,
    @SerializedName("rune_groove_type")
    val runeGrooveType: String,
    @SerializedName("rune_series_id")
    val runeSeriesId: Int,
    @SerializedName("rune_groove_name")
    val runeGrooveName: String
)

/*
 * Holds one rune series record decoded by Gson, where each @SerializedName binds a snake_case JSON
 * key to a camelCase property. The record carries name, content, title colour and several picture
 * strings, plus an id and an op_gg_runes id.
 */
package com.evvenix.lol.ui.rune.beans

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these properties reflectively, so a key missing from the JSON can leave a declared
 * non-null String holding null.
 */
data class CornerstoneRune(
        @SerializedName("rune_series_frame_pic")
        val runeSeriesFramePic: String,
        @SerializedName("rune_series_big_pic")
        val runeSeriesBigPic: String,
        @SerializedName("rune_series_line")
        val runeSeriesLine: String,
        @SerializedName("rune_series_pic")
        val runeSeriesPic: String,
        @SerializedName("rune_groove_select_pic")
        val runeGrooveSelectPic: String,
        @SerializedName("rune_series_content")
        val runeSeriesContent: String,
        @SerializedName("rune_series_line_pic")
        val runeSeriesLinePic: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("rune_series_name")
        val runeSeriesName: String,
        @SerializedName("rune_series_title_color")
        val runeSeriesTitleColor: String,
        @SerializedName("rune_groove_pic")
        val runeGroovePic: String,
        @SerializedName("op_gg_runes_id")
        val opGgRunesId: Int
)

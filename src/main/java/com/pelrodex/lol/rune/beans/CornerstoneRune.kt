/*
 * Holds one rune series record deserialized by Gson, each property bound to a snake_case JSON key
 * through @SerializedName. Other code cannot assign any value: the two ids have private setters
 * and the rest are vals. A key missing from the JSON leaves that property's 0 or empty-string
 * default.
 */
package com.pelrodex.lol.rune.beans

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class CornerstoneRune : Serializable {

    @SerializedName("id")
    var id: Int = 0
        private set

    @SerializedName("op_gg_runes_id")
    var opGgRunesId: Int = 0
        private set

    @SerializedName("rune_series_frame_pic")
    val runeSeriesFramePic: String = ""
    @SerializedName("rune_series_big_pic")
    val runeSeriesBigPic: String = ""
    @SerializedName("rune_series_line")
    val runeSeriesLine: String = ""
    @SerializedName("rune_series_pic")
    val runeSeriesPic: String = ""
    @SerializedName("rune_groove_select_pic")
    val runeGrooveSelectPic: String = ""
    @SerializedName("rune_series_content")
    val runeSeriesContent: String = ""
    @SerializedName("rune_series_line_pic")
    val runeSeriesLinePic: String = ""
    @SerializedName("rune_series_name")
    val runeSeriesName: String = ""
    @SerializedName("rune_series_title_color")
    val runeSeriesTitleColor: String = ""
    @SerializedName("rune_groove_pic")
    val runeGroovePic: String = ""

}

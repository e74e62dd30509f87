/*
 * Rune record filled from JSON by Gson, which writes fields by reflection and so does not need the
 * private setters; keys missing from the JSON leave 0 or an empty string.
 */
package com.pelrodex.lol.rune.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RuneData : Serializable {

    @SerializedName("id")
    var id: Int = 0
        private set
    @SerializedName("op_gg_runes_id")
    var opGgRunesId: Int = 0
        private set
    @SerializedName("rune_groove_id")
    var runeGrooveId: Int = 0
        private set
    @SerializedName("rune_groove_content")
    val runeGrooveContent: String = ""
    @SerializedName("rune_pic")
    val runePic: String = ""
    @SerializedName("rune_name")
    val runeName: String = ""
}

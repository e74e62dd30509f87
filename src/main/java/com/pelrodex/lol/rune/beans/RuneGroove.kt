/*
 * Rune groove record parsed by Gson from snake_case keys; outside code can read its fields but not
 * reassign them.
 */
package com.pelrodex.lol.rune.beans

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RuneGroove : Serializable {

    @SerializedName("id")
    var id: Int = 0
        private set
    @SerializedName("rune_series_id")
    var runeSeriesId: Int = 0
        private set
    @SerializedName("rune_groove_type")
    val runeGrooveType: String = ""
    @SerializedName("rune_groove_name")
    val runeGrooveName: String = ""
}

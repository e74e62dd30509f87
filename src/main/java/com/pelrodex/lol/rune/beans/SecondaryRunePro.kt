/*
 * Holds a Gson-mapped record that links mainRuneId to assRuneId together with assRuneContent text.
 * Each field is bound to its JSON key by SerializedName, and the private setters leave Kotlin
 * callers read-only access.
 */
package com.pelrodex.lol.rune.beans

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SecondaryRunePro : Serializable {

    @SerializedName("id")
    var id = 0
        private set

    @SerializedName("main_rune_id")
    var mainRuneId = 0
        private set

    @SerializedName("ass_rune_id")
    var assRuneId = 0
        private set

    @SerializedName("ass_rune_content")
    val assRuneContent: String = ""
}

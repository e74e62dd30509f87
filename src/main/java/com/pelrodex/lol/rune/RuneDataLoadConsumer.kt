/*
 * Receives a loaded Result<RuneAllData> and copies its five tables onto the RuneController. It
 * then sets the owner's loaded flag and, when that flag is true, rebuilds the runes and calls
 * onLoaded.
 */
package com.pelrodex.lol.rune

import com.evvenix.net.Result
import com.pelrodex.lol.rune.beans.RuneAllData
import io.reactivex.functions.Consumer

internal class RuneDataLoadConsumer constructor(private val owner: RuneController, private val onLoaded: () -> Unit) :
    Consumer<Result<RuneAllData>> {

    override fun accept(result: Result<RuneAllData>?) {
        if (result != null && result.data != null) {
            val data = result.data
            owner.runeDatas = data.tbl_s8_talents_data
            owner.runeGrooves = data.tbl_s8_talents_groove
            owner.secondaryPros = data.tbl_s8_talents_main_ass
            owner.cornerstoneRunes = data.tbl_s8_talents_series
            owner.extensionRunes = data.tbl_talents_extension_data
            // Without the series or the runes, rebuildRunes and onLoaded are skipped.
            owner.loaded = owner.cornerstoneRunes != null && owner.selectedSeriesId != null
                    && owner.runeDatas != null && owner.extensionItems != null
            // rebuildRunes runs before onLoaded, so the callback sees the rebuilt runes.
            if (owner.loaded) {
                owner.rebuildRunes()
                onLoaded()
            }
        } else {
            // A null result or missing data keeps the previously stored tables but clears loaded,
            // and onLoaded is not called.
            owner.loaded = false
        }
    }
}

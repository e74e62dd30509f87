/*
 * Click handler for slot 0 of an ExThirdItemView. It passes 0 and runeViews[0] to slotClick only
 * while the ImageView at imageIconList[0] is visible.
 */
package com.evvenix.lol.ui.rune.views

import android.view.View
import android.widget.ImageView
import com.pelrodex.lol.rune.beans.RuneBean

internal class ExThirdSlotClickListener0(val item: ExThirdItemView, val imageIconList: List<*>, val runeViews: List<RuneBean?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        if ((imageIconList[0] as ImageView).visibility == View.VISIBLE) {
            item.slotClick(0, runeViews[0])
        }
    }
}

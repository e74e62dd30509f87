/*
 * Click handler for slot 1 of an ExThirdItemView. It passes 1 and runeViews[1] to slotClick only
 * while the ImageView at imageIconList[1] is visible.
 */
package com.evvenix.lol.ui.rune.views

import android.view.View
import android.widget.ImageView
import com.pelrodex.lol.rune.beans.RuneBean

internal class ExThirdSlotClickListener1(val item: ExThirdItemView, val imageIconList: List<*>, val runeViews: List<RuneBean?>) : View.OnClickListener {
    override fun onClick(v: View?) {
        if ((imageIconList[1] as ImageView).visibility == View.VISIBLE) {
            item.slotClick(1, runeViews[1])
        }
    }
}

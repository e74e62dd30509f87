/*
 * Shows one row of up to three rune slots for the group in runeItemController.runeItem, with a
 * detail panel that opens under a tapped slot. refresh draws the icons and slot backgrounds. Each
 * slot's click listener marks its rune selected and calls bindRune, which fills the panel and
 * redraws the backgrounds from updateSelection. The panel is closed through the hideContent
 * callback, which init registers with RuneObserver and bindRune passes back to it.
 */
package com.evvenix.lol.ui.rune.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelrodex.base.util.ScreenUtil2
import com.pelrodex.lol.R
import com.pelrodex.lol.rune.RuneObserver
import com.pelrodex.lol.rune.a.RuneSelector
import com.pelrodex.lol.rune.beans.RuneBean
import com.pelrodex.lol.rune.views.BaseItemView

class ExThirdItemView(context: Context, controller: RuneSelector) : BaseItemView(context, controller) {

    /**
     * Inflated with no parent on first use and attached only by addInflatedView, so every
     * findViewById below searches this subtree.
     */
    private val view: View by lazy { inflate(context, R.layout.view_rune_item3, null) }
    /**
     * Declared above init so it is already set when init registers it, and the same instance is
     * what bindRune later hands to RuneObserver.
     */
    val hideContent: () -> Unit = {
        hideRuneLayout()
    }

    private fun bindRune(order: Int, runeBean: RuneBean) {
        // Whatever RuneObserver does with the shared callbacks, the next line leaves this row's
        // panel visible.
        RuneObserver.hideAllRuneItemContent(hideContent)
        view.findViewById<LinearLayout>(R.id.runeLayout).visibility = View.VISIBLE
        // Left margin of the arrow under the panel: slot 0 gets 19 dp, slot 1 gets 78 dp and any
        // other order 137 dp, so each step is 59 dp.
        val dp = when (order) {
            0 -> 19f
            1 -> 78f
            else -> 137f
        }
        val linearLayout = view.findViewById<ImageView>(R.id.runeArrow).layoutParams as LinearLayout.LayoutParams

        linearLayout.leftMargin = ScreenUtil2.dpToPx(dp, context)

        view.findViewById<TextView>(R.id.runeTitle).text = runeBean.runeName
        view.findViewById<TextView>(R.id.runeContent).text = runeBean.runeGrooveContent
        // Selection is held in the RuneBean flags set by the click listener, so redrawing the list
        // from updateSelection gives the selected background only to the tapped slot.
        bindRuneBackgrounds(this.runeItemController.updateSelection(order))
    }

    private fun hideRuneLayout() {
        view.findViewById<LinearLayout>(R.id.runeLayout).visibility = View.GONE
    }

    init {
        addInflatedView()
        refresh()
        RuneObserver.addRuneItemContentObservable(hideContent)
    }

    override fun refresh() {
        // Each refresh starts with the panel closed and every icon hidden, then shows one icon per
        // rune, so at most three runes fit the images array.
        hideRuneLayout()
        val items = this.runeItemController.runeItem.runes
        val images = arrayOf(view.findViewById<ImageView>(R.id.runeImage1),
                view.findViewById<ImageView>(R.id.runeImage2),
                view.findViewById<ImageView>(R.id.runeImage3)

        )

        images.forEach {
            it.visibility = View.GONE
        }

        items.forEachIndexed { index, runeContentBean ->
            images[index].visibility = View.VISIBLE
            Glide.with(context).load(runeContentBean.runeImage).into(images[index])
        }

        Glide.with(context).load(R.drawable.bg_circle_rune_light).into(view.findViewById<ImageView>(R.id.selectBorder))
        // Color.parseColor throws IllegalArgumentException if textColor is not a valid colour
        // string.
        view.findViewById<TextView>(R.id.runeTitle).setTextColor(Color.parseColor(this.runeItemController.runeItem.textColor))

        bindRuneBackgrounds(items)

        view.findViewById<ImageView>(R.id.runeBg1).setOnClickListener {
            images[0].visibility = View.VISIBLE
            images[1].visibility = View.VISIBLE
            images[2].visibility = View.VISIBLE

            val imageView = view.findViewById<ImageView>(R.id.runeBg1)
            val location  = IntArray(2)

            imageView.getLocationOnScreen(location)

            // Only one rune in the row stays selected, because every flag is cleared before the
            // tapped one is set.
            items.forEach {
                it.isSelect = false;
            }
            // A slot's background is only shown when items has that index, so items[0] exists
            // whenever this listener can fire. The slot index passed on is the list index.
            items[0].isSelect = true;
            bindRune(0, items[0])
        }
        view.findViewById<ImageView>(R.id.runeBg2).setOnClickListener {
            images[0].visibility = View.VISIBLE
            images[1].visibility = View.VISIBLE
            images[2].visibility = View.VISIBLE

            val imageView = view.findViewById<ImageView>(R.id.runeBg2)
            val location  = IntArray(2)

            imageView.getLocationOnScreen(location)

            items.forEach {
                it.isSelect = false;
            }
            items[1].isSelect = true;
            bindRune(1, items[1])
        }
        view.findViewById<ImageView>(R.id.runeBg3).setOnClickListener {
            images[0].visibility = View.VISIBLE
            images[1].visibility = View.VISIBLE
            images[2].visibility = View.VISIBLE

            val imageView = view.findViewById<ImageView>(R.id.runeBg3)
            val location  = IntArray(2)

            imageView.getLocationOnScreen(location)

            items.forEach {
                it.isSelect = false;
            }
            items[2].isSelect = true;
            bindRune(2, items[2])
        }

    }

    private fun bindRuneBackgrounds(items: List<RuneBean>) {
        val bg: String? = this.runeItemController.runeItem.selectBg
        val images = arrayOf(
                view.findViewById<ImageView>(R.id.runeBg1),
                view.findViewById<ImageView>(R.id.runeBg2),
                view.findViewById<ImageView>(R.id.runeBg3)

        )
        // Slots start hidden and the large icon is cleared, so unused slots stay hidden and a row
        // with no selected rune shows no large icon.
        images[0].visibility = View.GONE
        images[1].visibility = View.GONE
        images[2].visibility = View.GONE
        view.findViewById<ImageView>(R.id.selectImage).setImageResource(R.color.transparent)

        items.forEachIndexed { index, runeContentBean ->
            if (index < 3) {
                images[index].visibility = View.VISIBLE
                // The plain background is set first, and for the selected slot Glide then loads
                // selectBg into the same view, replacing it when the load finishes.
                images[index].setImageResource(R.drawable.munenvironment_bg)
                if (runeContentBean.isSelect) {

                    Glide.with(context).load(bg).into(images[index])

                    Glide.with(context).load(runeContentBean.runeImage).into(view.findViewById<ImageView>(R.id.selectImage))
                }
            }
        }

    }

    /**
     * Wraps the inflated layout at its own size. It must run only once, because adding a child
     * that already has a parent throws.
     */
    private fun addInflatedView() {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams)
    }

    /**
     * INVISIBLE keeps the line's space in the layout, while hideBottomLine uses GONE and removes
     * it.
     */
    fun hideTopLine() {
        view.findViewById<View>(R.id.topLine).visibility = View.INVISIBLE
    }

    fun hideBottomLine() {
        view.findViewById<View>(R.id.bottomLine).visibility = View.GONE
    }
}

/*
 * Draws one row of up to four rune slots inside a FrameLayout. It inflates its layout once and
 * rebuilds icons, backgrounds and the title colour from the RuneSelector's current runeItem.
 * Clicking a slot opens the detail panel, moves the arrow under that slot and shows the rune's
 * name and text. It then asks the selector to update the selection and redraws the backgrounds
 * from the list it returns. Each instance registers hideContent with RuneObserver when it is
 * built, and passes that same callback to hideAllRuneItemContent before it opens its own panel.
 */
package com.pelrodex.lol.rune.views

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
import com.pelrodex.lol.rune.beans.RuneBean
import com.pelrodex.lol.rune.a.RuneSelector


class MainRuneItemView(context: Context, controller: RuneSelector) : BaseItemView(context, controller) {

    /**
     * Kept as a single lambda instance, so the reference registered with RuneObserver is the same
     * one later passed to hideAllRuneItemContent.
     */
    val hideContent: () -> Unit = {
        this.hideRuneLayout()
    }

    /**
     * Inflated on first access; addRootView in init forces this, so every later findViewById
     * searches the same attached tree.
     */
    private val viewLazy = lazy {
        View.inflate(context, R.layout.lol_view_rune_item, null)
    }

    private val view: View
        get() = viewLazy.value

    // Property initializers run in declaration order, so hideContent and viewLazy must stay above this
    // block.
    init {
        this.addRootView()
        this.refresh()
        RuneObserver.addRuneItemContentObservable(hideContent)
    }

    override fun refresh() {
        // Closes any open detail panel before the row is rebuilt.
        this.hideRuneLayout()
        val runes = runeItemController.runeItem.runes
        // All four icons are hidden first, so slots beyond the rune list's size stay hidden; the
        // loop below needs the list to hold at most four runes, since only four image views exist.
        view.findViewById<ImageView>(R.id.runeImage1).visibility = View.GONE
        view.findViewById<ImageView>(R.id.runeImage2).visibility = View.GONE
        view.findViewById<ImageView>(R.id.runeImage3).visibility = View.GONE
        view.findViewById<ImageView>(R.id.runeImage4).visibility = View.GONE
        val runeImageViewList = listOf<ImageView>(view.findViewById<ImageView>(R.id.runeImage1), view.findViewById<ImageView>(R.id.runeImage2), view.findViewById<ImageView>(R.id.runeImage3), view.findViewById<ImageView>(R.id.runeImage4))
        for (i in runes.indices) {
            val saveBeans = runes[i]
            runeImageViewList[i].visibility = View.VISIBLE
            Glide.with(context).load(saveBeans.runeImage).into(runeImageViewList[i])
        }
        Glide.with(context).load(runeItemController.runeItem.runePlaceBorderImage).into(view.findViewById<ImageView>(R.id.selectBorder))
        view.findViewById<TextView>(R.id.runeTitle).setTextColor(Color.parseColor(runeItemController.runeItem.textColor))

        updateRuneBackgrounds(runes)

        // Each listener uses a fixed index into the runes list captured at this refresh;
        // backgrounds without a rune are GONE and so receive no clicks.
        view.findViewById<ImageView>(R.id.runeBg1).setOnClickListener {
            showRune(0, runes[0])
        }
        view.findViewById<ImageView>(R.id.runeBg2).setOnClickListener {
            showRune(1, runes[1])
        }
        view.findViewById<ImageView>(R.id.runeBg3).setOnClickListener {
            showRune(2, runes[2])
        }
        view.findViewById<ImageView>(R.id.runeBg4).setOnClickListener {
            showRune(3, runes[3])
        }
    }

    /**
     * Shows one background per rune, up to four, and resets each to the default drawable. For any
     * rune with isSelect it loads selectBg into its slot and the rune's icon into selectImage.
     * selectImage is cleared to transparent first, so it stays empty when no rune is selected.
     */
    private fun updateRuneBackgrounds(runes: List<RuneBean>) {
        val selectBg = runeItemController.runeItem.selectBg
        view.findViewById<ImageView>(R.id.runeBg1).visibility = View.GONE
        view.findViewById<ImageView>(R.id.runeBg2).visibility = View.GONE
        view.findViewById<ImageView>(R.id.runeBg3).visibility = View.GONE
        view.findViewById<ImageView>(R.id.runeBg4).visibility = View.GONE
        val bgImageViewList = listOf<ImageView>(view.findViewById<ImageView>(R.id.runeBg1), view.findViewById<ImageView>(R.id.runeBg2), view.findViewById<ImageView>(R.id.runeBg3), view.findViewById<ImageView>(R.id.runeBg4))
        view.findViewById<ImageView>(R.id.selectImage).setImageResource(R.color.transparent)
        for (i in runes.indices) {
            if (i < 4) {
                bgImageViewList[i].visibility = View.VISIBLE
                // Resetting every visible slot first means a slot that was selected before loses
                // its highlight.
                bgImageViewList[i].setImageResource(R.drawable.lol_munenvironment_bg)
                if (runes[i].isSelect) {
                    Glide.with(context).load(selectBg).into(bgImageViewList[i])
                    Glide.with(context).load(runes[i].runeImage).into(view.findViewById<ImageView>(R.id.selectImage))
                }
            }
        }
    }

    private fun addRootView() {
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        this.addView(view, layoutParams)
    }

    fun hideBottomLine() {
        view.findViewById<View>(R.id.bottomLine).visibility = View.GONE
    }

    private fun hideRuneLayout() {
        view.findViewById<LinearLayout>(R.id.runeLayout).visibility = View.GONE
    }

    private fun showRune(arrowIndex: Int, bean: RuneBean) {
        RuneObserver.hideAllRuneItemContent(hideContent)

        val linearLayout = view.findViewById<LinearLayout>(R.id.runeLayout)
        linearLayout.visibility = View.VISIBLE

        // Left margin in dp that moves the arrow under the clicked rune slot
        var distance = 196f
        // For example, slot 0 gives 19 dp, 1 gives 78, 2 gives 137, and 3 keeps the default 196, a
        // step of 59 dp per slot.
        when (arrowIndex) {
            0 -> {
                distance = 19f
            }
            1 -> {
                distance = 78f
            }
            2 -> {
                distance = 137f
            }
        }
        val arrow = view.findViewById<ImageView>(R.id.runeArrow)
        val params = arrow.layoutParams as LinearLayout.LayoutParams
        // dpToPx converts for the current screen density; the arrow's own params object is changed
        // in place.
        params.leftMargin = ScreenUtil2.dpToPx(distance, context)

        val runeTitle = view.findViewById<TextView>(R.id.runeTitle)
        runeTitle.text = bean.runeName
        val runeContent = view.findViewById<TextView>(R.id.runeContent)
        runeContent.text = bean.runeGrooveContent
        // The returned list drives only the background redraw; icons and click listeners keep the
        // list captured at the last refresh until refresh runs again.
        val runess = runeItemController.updateSelection(arrowIndex)
        this.updateRuneBackgrounds(runess)
    }
}

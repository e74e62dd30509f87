/*
 * Shows one row of up to four rune icons with a detail panel that opens below the clicked icon.
 * Setup inflates the layout, draws it, and registers hideContent with RuneObserver. A click first
 * asks RuneObserver to hide item contents, then fills the panel, moves its arrow, and passes the
 * position to the controller. The runes the controller returns are then redrawn by changeView.
 * updateView rebuilds icons, colors and listeners from the current controller.
 */
package com.evvenix.lol.ui.rune.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.evvenix.lol.R
import com.evvenix.lol.toolbox.support.component.util.UiUtils
import com.evvenix.lol.ui.rune.RuneObserver
import com.evvenix.lol.ui.rune.beans.RuneBean
import com.evvenix.lol.ui.rune.runecontrolers.RuneItemController
import com.bumptech.glide.Glide

class MainRuneItemView(context: Context, controller: RuneItemController) :
        BaseItemView(context, controller) {

    /**
     * The callback RuneObserver uses to close this view's detail panel.
     */
    val hideContent: () -> Unit = {
        hideRuneLayout()
    }

    /**
     * Inflated on first use, which is addViewToLayout during init.
     */
    private val view: View by lazy {
        View.inflate(context, R.layout.view_rune_item, null)
    }

    /**
     * hideContent must stay declared above this block; initializers run in order, so a later hideContent would still
     * be unset when registered.
     */
    init {
        addViewToLayout()
        updateView()
        RuneObserver.addRuneItemContentObservable(hideContent)
    }

    private fun addViewToLayout() {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        addView(view, params)
    }

    /**
     * Closes the panel before redrawing, so a controller swap never leaves old detail text
     * showing.
     */
    override fun updateView() {
        hideRuneLayout()
        val runes = runeItemController.getRuneItemBean().runes
        // All four icon slots start hidden. Only the first runes.size slots are shown again below.
        val imageViews = listOf<ImageView>(
                view.findViewById<ImageView>(R.id.runeImage1).apply { visibility = View.GONE },
                view.findViewById<ImageView>(R.id.runeImage2).apply { visibility = View.GONE },
                view.findViewById<ImageView>(R.id.runeImage3).apply { visibility = View.GONE },
                view.findViewById<ImageView>(R.id.runeImage4).apply { visibility = View.GONE }
        )
        runes.forEachIndexed { index, runeBean ->
            imageViews[index].visibility = View.VISIBLE
            Glide.with(context).load(runeBean.runeImage).into(imageViews[index])
        }
        Glide.with(context)
                .load(runeItemController.getRuneItemBean().runePlaceBorderImage)
                .into(view.findViewById<ImageView>(R.id.selectBorder))
        // Color.parseColor throws on a string it cannot parse.
        view.findViewById<TextView>(R.id.runeTitle)
                .setTextColor(Color.parseColor(runeItemController.getRuneItemBean().textColor))

        view.findViewById<TextView>(R.id.runeContent).setTextColor(Color.parseColor("#a09b8b"))

        changeView(runes)

        // The icon's visibility marks a slot that holds a rune, so runes[0] exists when this runs.
        // Each listener uses the runes list read at the last updateView.
        view.findViewById<ImageView>(R.id.runeBg1).setOnClickListener {
            if (imageViews[0].visibility == View.VISIBLE) {
                runeClick(0, runes[0])
            }
        }
        view.findViewById<ImageView>(R.id.runeBg2).setOnClickListener {
            if (imageViews[1].visibility == View.VISIBLE) {
                runeClick(1, runes[1])
            }
        }
        view.findViewById<ImageView>(R.id.runeBg3).setOnClickListener {
            if (imageViews[2].visibility == View.VISIBLE) {
                runeClick(2, runes[2])
            }
        }
        view.findViewById<ImageView>(R.id.runeBg4).setOnClickListener {
            if (imageViews[3].visibility == View.VISIBLE) {
                runeClick(3, runes[3])
            }
        }

    }

    /**
     * Redraws the four slot backgrounds from the isSelect flags. Selected slots get selectBg,
     * others the default drawable, and selectImage shows the selected rune's icon.
     */
    private fun changeView(runes: List<RuneBean>) {
        val selectBg = runeItemController.getRuneItemBean().selectBg
        val imageViews = listOf<ImageView>(
                view.findViewById<ImageView>(R.id.runeBg1).apply { visibility = View.GONE },
                view.findViewById<ImageView>(R.id.runeBg2).apply { visibility = View.GONE },
                view.findViewById<ImageView>(R.id.runeBg3).apply { visibility = View.GONE },
                view.findViewById<ImageView>(R.id.runeBg4).apply { visibility = View.GONE }
        )
        // Clearing first means selectImage stays empty when no rune is selected.
        view.findViewById<ImageView>(R.id.selectImage)
                .setImageResource(R.color.transparent)
        runes.forEachIndexed { index, runeBean ->
            if (index < 4) {
                imageViews[index].visibility = View.VISIBLE
                imageViews[index].setImageResource(R.drawable.munenvironment_bg)
                // If several runes are selected, a load into selectImage is issued for each, the
                // last one after the others.
                if (runeBean.isSelect) {
                    Glide.with(context).load(selectBg).into(imageViews[index])
                    Glide.with(context).load(runeBean.runeImage)
                            .into(view.findViewById<ImageView>(R.id.selectImage))
                }
            }
        }
    }

    private fun runeClick(position: Int, runeBean: RuneBean) {
        // Runs before this panel is shown, so the panel opened here is the one left visible.
        RuneObserver.hideAllRuneItemContent(hideContent)
        val layout = view.findViewById<LinearLayout>(R.id.runeLayout)
        layout.visibility = View.VISIBLE
        // Slot 2 maps to LOCATION_3. Any position above 2 uses LOCATION_4.
        val arrowLocation = when (position) {
            0 -> LOCATION_1
            1 -> LOCATION_2
            2 -> LOCATION_3
            else -> LOCATION_4
        }
        view.findViewById<ImageView>(R.id.runeArrow).apply {
            (this.layoutParams as LinearLayout.LayoutParams).leftMargin =
                    UiUtils.dp2px(arrowLocation)
        }
        view.findViewById<TextView>(R.id.runeTitle).apply { text = runeBean.runeName }
        view.findViewById<TextView>(R.id.runeContent).apply {
            text = runeBean.runeGrooveContent
        }

        // The controller decides the final flags, and changeView redraws from its result.
        changeView(runeItemController.selectRune(position))
    }

    private fun hideRuneLayout() {
        val layout = view.findViewById<LinearLayout>(R.id.runeLayout)
        layout.visibility = View.GONE
    }

    /**
     * updateView never restores this line, so it stays hidden after any redraw.
     */
    fun hideBottomLine() {
        view.findViewById<View>(R.id.bottomLine).visibility = View.GONE
    }
}

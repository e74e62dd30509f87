/*
 * Shows the header row of a rune page: the selected rune's name and description, up to four icons
 * for the other runes, and border and background images from the row bean. The layout is inflated
 * once and added in init, then refresh() binds styles, runes and click listeners. Assigning a new
 * selector repeats that binding on the same view. Tapping an icon passes the rune id stored in its
 * tag to RuneObserver.changeAllView.
 */
package com.pelrodex.lol.rune.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.pelrodex.lol.R
import com.pelrodex.lol.rune.RuneObserver
import com.pelrodex.lol.rune.a.RuneSelector
import com.pelrodex.lol.rune.beans.RuneBean

class RuneHeaderView(context: Context, controller: RuneSelector): BaseItemView(context, controller){
    /**
     * Declared before init so the lazy delegate exists when attachView() runs. The view is
     * inflated without a parent, so attachView() supplies its layout params.
     */
    private val viewLazy: View by lazy {
        View.inflate(context, R.layout.lol_view_rune_header, null)
    }

    init {
        attachView()

        //尝试加载数据
        refresh()
    }

    private fun bindRunes(list: List<RuneBean>) {
        //绑定数据

        val views = arrayOf(
                getView().findViewById<ImageView>(R.id.runeImage1),
                getView().findViewById<ImageView>(R.id.runeImage2),
                getView().findViewById<ImageView>(R.id.runeImage3),
                getView().findViewById<ImageView>(R.id.runeImage4)
        )
        // Four runes with one selected leave three icons, so the fourth slot is hidden; five runes
        // leave four icons and all slots show.
        if (list.size < 5) {
            val layout = getView().findViewById<FrameLayout>(R.id.mainRuneLayout4)
            layout.visibility = View.GONE
        } else {
            getView().findViewById<FrameLayout>(R.id.mainRuneLayout4).visibility = View.VISIBLE
        }
        // If several runes are selected, the last one's text wins; if none is selected, the
        // previous texts stay.
        list.forEach {
            if (it.isSelect) {
                getView().findViewById<TextView>(R.id.title).apply {
                    this.text = it.runeName
                }
                getView().findViewById<TextView>(R.id.content).apply{
                    this.text = it.runeGrooveContent
                }
            }
        }

        list.filter { e: RuneBean -> !e.isSelect }.forEachIndexed { i,it ->
            if (i >= views.size) return@forEachIndexed
            views[i].apply {
                // The click handler acts only when this tag is a Long.
                this.setTag(R.string.gif_url_tag, it.id)
                Glide.with(context).load(it.runeImage).into(this)
            }
        }

    }

    private fun attachView() {
        val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT)

        addView(getView(), params)
    }

    private fun bindStyles() {
        Glide.with(context).load(runeItemController.runeItem.runePlaceBorderImage).into(getView().findViewById<ImageView>(R.id.selectImage))
        getView().findViewById<TextView>(R.id.title).apply {
            // Color.parseColor throws IllegalArgumentException when textColor is not a parsable
            // color string.
            this.setTextColor(Color.parseColor(runeItemController.runeItem.textColor))
        }

        Glide.with(context).load(runeItemController.runeItem.selectBg).into(getView().findViewById<ImageView>(R.id.doltImage))
    }

    private fun bindListeners() {

        val viewClick: (View) -> Unit = { view ->
            val id = view.getTag(R.string.gif_url_tag)
            if (id is Long) {
                // True only for exactly five runes, the case in which the fourth icon slot is
                // shown.
                val all: Boolean = runeItemController.runeItem.runes.size == 5
                RuneObserver.changeAllView(id.toInt(), all)
            }
        }
        // setOnClickListener replaces the earlier listener, so repeated refreshes do not stack
        // handlers.
        getView().findViewById<ImageView>(R.id.runeImage1).setOnClickListener(viewClick)
        getView().findViewById<ImageView>(R.id.runeImage2).setOnClickListener(viewClick)

        getView().findViewById<ImageView>(R.id.runeImage3).setOnClickListener(viewClick)
        getView().findViewById<ImageView>(R.id.runeImage4).setOnClickListener(viewClick)
    }

    private fun getView(): View {
        return viewLazy
    }

    override fun refresh() {
        bindStyles()
        bindRunes(runeItemController.runeItem.runes)
        bindListeners()
    }
}

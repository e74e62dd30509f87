/*
 * Shows a header row with the selected rune's title and description and up to four icons for the
 * unselected runes. updateView redraws from the current controller's bean: colours and border
 * images first, then the icons and their stored ids, then click listeners. Clicking an icon passes
 * its stored id to RuneObserver.changeAllView, together with whether the bean holds exactly five
 * runes.
 */
package com.evvenix.lol.ui.rune.views

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.evvenix.lol.R
import com.evvenix.lol.ui.rune.RuneObserver
import com.evvenix.lol.ui.rune.beans.RuneBean
import com.evvenix.lol.ui.rune.runecontrolers.RuneItemController
import com.bumptech.glide.Glide

class RuneHeaderView(context: Context, controller: RuneItemController) : BaseItemView(context, controller) {
    /**
     * Inflated on first access, which happens in addViewToLayout during init.
     */
    private val view: View by lazy { inflate(context, R.layout.view_rune_header, null) }
    override fun updateView() {
        changeCustomView()
        changeRuneView(runeItemController.runeItemBean.runes)
        initListener()
    }

    private fun changeCustomView() {
        //主系背景图
        Glide.with(context).load(runeItemController.runeItemBean.runePlaceBorderImage).into(view.findViewById<ImageView>(R.id.selectImage))
        //主系选中项文字颜色
        view.findViewById<TextView>(R.id.title).setTextColor(Color.parseColor(runeItemController.runeItemBean.textColor))
        //主系选中项背景图
        Glide.with(context).load(runeItemController.runeItemBean.selectBg).into(view.findViewById<ImageView>(R.id.doltImage))
    }

    private fun changeRuneView(runes: List<RuneBean>) {
        val runeImages = arrayListOf<ImageView>(
                view.findViewById(R.id.runeImage1),
                view.findViewById(R.id.runeImage2),
                view.findViewById(R.id.runeImage3),
                view.findViewById(R.id.runeImage4)
        )
        // Fewer than five runes means at most three unselected icons, so the fourth slot is
        // hidden; with four runes, slots 1 to 3 are filled and slot 4 is GONE.
        if (runes.size < 5) {
            val mainRuneLayout4 = view.findViewById<FrameLayout>(R.id.mainRuneLayout4)
            mainRuneLayout4.visibility = View.GONE
        } else {
            view.findViewById<FrameLayout>(R.id.mainRuneLayout4).visibility = View.VISIBLE
        }
        val otherRunes = mutableListOf<RuneBean>()
        runes.forEach { runeBean ->
            if (runeBean.isSelect) {
                // 如果是选中项,展示选中项位置的文字及描述等
                view.findViewById<TextView>(R.id.title).text = runeBean.runeName
                view.findViewById<TextView>(R.id.content).text = runeBean.runeGrooveContent
            }
            if (!runeBean.isSelect) {
                otherRunes.add(runeBean)
            }
        }
        var index = 0
        otherRunes.forEach { runeBean ->
            index++
            if (index <= runeImages.size) {
                val imageView = runeImages[index - 1]
                // The listener reads this tag back to know which rune was clicked.
                imageView.setTag(R.id.rune_key, runeBean.id)
                Glide.with(context).load(runeBean.runeImage).into(imageView)
            }
        }
    }

    private fun initListener() {
        val viewClick = { it: View ->
            val id = it.getTag(R.id.rune_key)
            if (id != null && id is Long) {
                // The flag passed on is true only when the bean holds exactly five runes.
                if (runeItemController.runeItemBean.runes.size == 5) {
                    RuneObserver.changeAllView(id.toInt(), true)
                } else {
                    RuneObserver.changeAllView(id.toInt(), false)
                }
            }
        }
        view.findViewById<ImageView>(R.id.runeImage1).setOnClickListener(viewClick)
        view.findViewById<ImageView>(R.id.runeImage2).setOnClickListener(viewClick)
        view.findViewById<ImageView>(R.id.runeImage3).setOnClickListener(viewClick)
        view.findViewById<ImageView>(R.id.runeImage4).setOnClickListener(viewClick)
    }


    private fun addViewToLayout() {
        val layoutParams = FrameLayout.LayoutParams(-2, -2)
        addView(view, layoutParams)
    }

    /**
     * Adds the inflated header at wrap-content size, then fills it from the controller given to
     * the constructor.
     */
    init {
        addViewToLayout()
        updateView()
    }
}

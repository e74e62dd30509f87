/*
 * Builds a vertical page of rune rows over a full-size background image. The first bean becomes a
 * header row and the rest become MainRuneItemView rows, with separator views between rows; the
 * first two separators show an image from mainImageUrl. The init order matters: layoutViews()
 * reads both the item and separator lists, and loadLineImages() needs the separators already
 * inflated. update() keeps the existing row views and only gives each one a new selector, which
 * redraws it. getMainSelect() then reads one selected id per row.
 */
package com.pelrodex.lol.rune.views

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.pelrodex.base.util.ScreenUtil2
import com.pelrodex.base.util.StatusBarHelper2
import com.pelrodex.lol.R
import com.pelrodex.lol.rune.a.PassthroughSelector
import com.pelrodex.lol.rune.a.SingleSelector
import com.pelrodex.lol.rune.beans.RuneItemBean

/** 状态栏高度（像素） */
fun getStatusBarHeight(context: Context): Int = StatusBarHelper2.getStatusBarHeight(context)

class MainRuneView constructor(runeList: List<RuneItemBean>, mainImageUrl: String, backgroundImage: String, context: Context) : FrameLayout(context) {
    private var runeList: List<RuneItemBean>? = null
    private var mainImageUrl: String = ""
    private var backgroundImage: String = ""
    private val itemViews: MutableList<BaseItemView?> = mutableListOf()
    private val lineViews: MutableList<View?> = mutableListOf()

    private val backgroundView: ImageView = ImageView(context)

    init {
        this.runeList = runeList
        this.mainImageUrl = mainImageUrl
        this.backgroundImage = backgroundImage
        createItems()
        createLines()
        layoutViews()
        loadLineImages()
    }

    private fun layoutViews() {

        // Added first so the FrameLayout draws it beneath the rune list.
        backgroundView.scaleType = ImageView.ScaleType.FIT_START
        addView(backgroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val layout = LinearLayout(context)
        // From API 19 the status-bar height is added to 62dp. For example, a 72px bar plus a
        // dpToPx result of 186 gives 258px of top padding.
        val top: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getStatusBarHeight(context) + ScreenUtil2.dpToPx(62f, context)
        } else {
            ScreenUtil2.dpToPx(62f, context)
        }
        this.addView(layout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(0, top, 0, 0)

        // Row i is preceded by separator i-1 and only four separators exist, so at most five items
        // fit. Five items give header, line0, row1, line1, row2, line2, row3, line3, row4.
        itemViews.forEachIndexed { index, view ->
            if (index > 0) {
                layout.addView(lineViews[index - 1], LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            }
            layout.addView(view, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }

        Glide.with(context).load(backgroundImage).into(backgroundView)
    }

    private fun createItems() {
        // With a single bean, index 0 is also the last index; the header branch wins, so no row
        // hides its bottom line.
        runeList?.forEachIndexed { i, bean ->
            if (i == 0) {
                // 页面 header 标题
                itemViews += RuneHeaderView(context, PassthroughSelector(bean))
            } else if (i == runeList!!.size - 1) {
                // 页面最后一项内容
                itemViews += MainRuneItemView(context, SingleSelector(bean)).also { it.hideBottomLine() }
            } else {
                // 页面普通 item 内容
                itemViews += MainRuneItemView(context, SingleSelector(bean))
            }
        }
    }

    // The first two separators use the main-line layout that loadLineImages() fills; the last two
    // use the plain one.
    private fun createLines() {
        // 添加4条线
        lineViews += View.inflate(context, R.layout.lol_view_rune_main_line, null)
        lineViews += View.inflate(context, R.layout.lol_view_rune_main_line, null)
        lineViews += View.inflate(context, R.layout.lol_view_rune_normal_line, null)
        lineViews += View.inflate(context, R.layout.lol_view_rune_normal_line, null)
    }

    private fun refreshItems() {
        Glide.with(context).load(backgroundImage).into(backgroundView)
        // The new list needs at least as many beans as the rows built at construction; extra beans
        // are ignored, and the last row keeps its hidden bottom line. Assigning the selector
        // triggers that row's refresh().
        itemViews.forEachIndexed { i, view ->
            view?.runeItemController = if (i == 0) PassthroughSelector(runeList!![i]) else SingleSelector(runeList!![i])
        }
    }

    private fun loadLineImages() {
        lineViews.forEachIndexed { i, view ->
            if (i < 2) {
                Glide.with(context)
                        .load(mainImageUrl)
                        .into(view!!.findViewById<ImageView>(R.id.mainLine))
            }
        }
    }

    private fun refresh() {
        refreshItems()
        loadLineImages()
    }

    private fun setRuneItemList(runeList: List<RuneItemBean>) {
        this.runeList = runeList
        refresh()
    }

    fun update(runeList: List<RuneItemBean>, mainImageUrl: String, backgroundImage: String) {
        // The URLs are stored before setRuneItemList() because its refresh reloads the background
        // and line images from them.
        this.mainImageUrl = mainImageUrl
        this.backgroundImage = backgroundImage
        setRuneItemList(runeList)
    }

    fun getMainSelect(): List<Int> {
        // Gives one entry per row, in order: the row's first selected id, or -1 when none is
        // selected. For example, a selected header and an unselected second row give [8005, -1,
        // ...].
        return itemViews.map {
            val selectId = it?.getSelectId()
            if (selectId.isNullOrEmpty()) -1 else selectId.first()
        }
    }
}

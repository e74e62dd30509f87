/*
 * Builds a vertical stack of rune rows over a full-size background image: the first list item
 * becomes a header row, each later item a main-item row, and a divider view sits between
 * consecutive rows. The constructor creates the rows and four dividers, lays them out, then loads
 * the main-series image into the first two dividers. Calling update swaps the image urls and the
 * list; the list setter then gives each existing row a fresh controller and reloads images,
 * without adding or removing rows. getMainSelect reads back one selected id per row.
 */
package com.evvenix.lol.ui.rune.views

import android.content.Context
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.evvenix.lol.R
import com.evvenix.lol.toolbox.support.component.util.UiUtils
import com.evvenix.lol.ui.rune.beans.RuneItemBean
import com.evvenix.lol.ui.rune.runecontrolers.HeaderRuneController
import com.evvenix.lol.ui.rune.runecontrolers.MainRuneItemController
import com.bumptech.glide.Glide
import java.util.ArrayList

/**
 * Rows are created once from the constructor list, so any list passed to update needs at least as
 * many items as there are rows.
 */
class MainRuneView(runeList: List<RuneItemBean>, private var mainImageUrl: String, private var backgroundImage: String, context: Context) : FrameLayout(context) {
    private val runeViews = mutableListOf<BaseItemView>()
    /**
     * Holds four dividers, two main-line layouts followed by two normal-line layouts;
     * addViewToLayout takes one per row after the first, so at most five rows can be laid out.
     */
    private val lineViews = mutableListOf<View>()
    /**
     * The setter runs updateView on every assignment; the initial value from the constructor does
     * not go through it.
     */
    private var runeItemList: List<RuneItemBean> = runeList
        set(value) {
            field = value
            updateView()
        }
    private val background: ImageView
    /**
     * Both urls are stored before the list is assigned, because the list setter reads them
     * straight away.
     */
    fun update(runeList: List<RuneItemBean>, mainImageUrl: String, backgroundImage: String) {
        this.mainImageUrl = mainImageUrl
        this.backgroundImage = backgroundImage
        runeItemList = runeList
    }

    /**
     * createItemView and createLine must run before addViewToLayout, which iterates runeViews and
     * indexes lineViews; background is assigned first because addViewToLayout adds it.
     */
    init {
        background = ImageView(context)
        createItemView()
        createLine()
        addViewToLayout()
        updateLine()
    }

    private fun createLine() {
        lineViews.add(inflate(context, R.layout.view_rune_main_line, null))
        lineViews.add(inflate(context, R.layout.view_rune_main_line, null))
        lineViews.add(inflate(context, R.layout.view_rune_normal_line, null))
        lineViews.add(inflate(context, R.layout.view_rune_normal_line, null))
    }

    private fun createItemView() {
        var index = 0
        runeItemList.forEach { runeItem ->
            val mainRuneItemView: BaseItemView
            index++
            mainRuneItemView = if (index == 1) {
                val headerRuneController = HeaderRuneController(runeItem)
                RuneHeaderView(context, headerRuneController)
            } else {
                if (index == runeItemList.size) {
                    val mainRuneItemController = MainRuneItemController(runeItem)
                    val mainRuneItem = MainRuneItemView(context, mainRuneItemController)
                    mainRuneItem.hideBottomLine()
                    mainRuneItem
                } else {
                    val mainRuneItemController = MainRuneItemController(runeItem)
                    MainRuneItemView(context, mainRuneItemController)
                }
            }
            runeViews.add(mainRuneItemView)
        }
    }

    private fun addViewToLayout() {
        //添加背景
        background.scaleType = ImageView.ScaleType.FIT_START
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT in these layout params.
        addView(background, LayoutParams(-1, -1))
        //添加需要显示的内容
        val layout = LinearLayout(context)
        // On API 19 and above the status bar height is added to the 62dp offset.
        val topMargin = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val statusBarHeight = getStatusBarHeight(context)
            statusBarHeight + UiUtils.dp2px(62f)
        } else {
            UiUtils.dp2px(62f)
        }
        addView(layout, LayoutParams(-1, -2))
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(0, topMargin, 0, 0)
        var lineIndex = 0
        var itemIndex = 0
        runeViews.forEach { mainRuneView ->
            itemIndex++
            if (itemIndex == 1) {//优先加一个mainRuneItemView，再加各个line和各个mainRuneItemView
                layout.addView(mainRuneView, LinearLayout.LayoutParams(-1, -2))
            } else {
                lineIndex++
                layout.addView(lineViews[lineIndex - 1], LinearLayout.LayoutParams(-1, -2))
                layout.addView(mainRuneView, LinearLayout.LayoutParams(-1, -2))
            }
        }
        Glide.with(context).load(backgroundImage).into(background)
    }

    private fun updateView() {
        updateItem()
        updateLine()
    }

    private fun updateItem() {
        Glide.with(context).load(backgroundImage).into(background)
        var index = 0
        runeViews.forEach { mainRuneView ->
            index++
            if (index == 1) {
                // Row position matches list position, so a list shorter than runeViews throws
                // IndexOutOfBoundsException here.
                mainRuneView.runeItemController = HeaderRuneController(runeItemList[index - 1])
            } else {
                mainRuneView.runeItemController = MainRuneItemController(runeItemList[index - 1])
            }
        }
    }

    private fun updateLine() {
        var index = 0
        lineViews.forEach { view ->
            index++
            if (index < 3) {
                //前两条是主系连线，加载主系图片
                Glide.with(context).load(mainImageUrl).into(view.findViewById<ImageView>(R.id.mainLine))
            }
        }
    }

    fun getMainSelect(): List<Int> {
        val selectIds = ArrayList<Int>()
        for (viewItem in runeViews) {
            val selectId = viewItem.getSelectId()
            // A row with nothing selected yields -1 and only the first selected id is kept, so
            // rows selecting [8005] and [] give [8005, -1].
            selectIds.add(if (selectId.isNotEmpty()) selectId.first() else -1)
        }
        return selectIds
    }
}

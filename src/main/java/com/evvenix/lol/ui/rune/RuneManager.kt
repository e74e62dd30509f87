/*
 * Builds three rune-selection views (main tree, secondary tree and rows of extra runes) from one
 * server rune list and keeps them in step. load fetches the list off the main thread and stores
 * its raw tables. Once the four required tables are present, createAllRuneData builds lookup maps
 * keyed by series id, and then the callback runs. The views are created lazily from those maps, so
 * load must finish before the view getters are used. Callbacks registered in init rebuild the
 * views when the selected series change, while getSelectData and loadRune convert between view
 * selections and a flat list of ids.
 */
package com.evvenix.lol.ui.rune

import android.content.Context
import android.view.View

import com.evvenix.lol.R
import com.evvenix.lol.net.LOLServiceModel
import com.evvenix.lol.toolbox.support.component.util.LogTool
import com.evvenix.lol.ui.rune.beans.CornerstoneRune
import com.evvenix.lol.ui.rune.beans.ExtensionRune
import com.evvenix.lol.ui.rune.beans.RuneAllData
import com.evvenix.lol.ui.rune.beans.RuneBean
import com.evvenix.lol.ui.rune.beans.RuneData
import com.evvenix.lol.ui.rune.beans.RuneGroove
import com.evvenix.lol.ui.rune.beans.RuneItemBean
import com.evvenix.lol.ui.rune.beans.RuneSaveBean
import com.evvenix.lol.ui.rune.beans.SecondaryRunePro
import com.evvenix.lol.ui.rune.views.ExThirdRunView
import com.evvenix.lol.ui.rune.views.MainRuneView
import com.evvenix.lol.ui.rune.views.SecondaryRuneView
import com.evvenix.support.component.retrofit.bean.Result
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class RuneManager(private val context: Context) {
    private val gson by lazy {
        Gson()
    }
    private var isLoad = false
    private var runeDates: List<RuneData>? = null
    private var runeGrooves: List<RuneGroove>? = null
    private var secondaryRunePros: List<SecondaryRunePro>? = null
    private var cornerstoneRunes: List<CornerstoneRune>? = null
    private var thirdExtensionRunes: List<ExtensionRune>? = null
    /**
     * Keyed by cornerstone series id. Index 0 of each list is the series-title row and each later
     * entry is one groove row of that series.
     */
    private val mainRuneData = mutableMapOf<Int, List<RuneItemBean>>()  //主系数据
    private val secondaryRuneDate = mutableMapOf<Int, List<RuneItemBean>>() //副系数据
    /**
     * Keyed by 0-based row number, with at most three extension runes per row.
     */
    private val thirdRuneData = mutableMapOf<Int, RuneItemBean>()  // 第三栏数据
    /**
     * Both this map and runeBackground are keyed by series id and filled in createMainRuneData.
     * Readers fall back to "" when an id is missing.
     */
    private val line = mutableMapOf<Int, String>()
    private val runeBackground = mutableMapOf<Int, String>()
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Every lookup into the maps above goes through this id. It starts at 1 and is replaced by the
     * main-series callback and by loadRune.
     */
    private var currentMainId = 1
    /**
     * Built once, from currentMainId's data, on first access; later changes go through update.
     * mainRuneData must already hold currentMainId when this is first touched.
     */
    private val viewMain by lazy {
        MainRuneView(
            createMainViewData().toList(),
            line[currentMainId] ?: "",
            runeBackground[currentMainId] ?: "",
            context
        )
    }

    private val viewSecondary by lazy {
        // The second argument picks the stored secondary set whose title row has rune 2 selected,
        // which is the set built for series 2.
        val secondaryRuneData = getSecondary(currentMainId, 2)
        SecondaryRuneView(secondaryRuneData.first, secondaryRuneData.second, context)
    }

    private val viewThirdExtension by lazy {
        ExThirdRunView(thirdRuneData, context)
    }

    init {
        //副系选择变化回调函数
        RuneObserver.addViewChangeObservable(false) {
            // The false-flag callback receives a secondary series id. The main series is
            // unchanged, so only the secondary view is rebuilt.
            val secondaryRuneData:Pair<RuneItemBean,RuneItemBean> = getSecondary(currentMainId, it)
            viewSecondary.update(secondaryRuneData.first, secondaryRuneData.second)
        }
        //主系发生变化回调函数
        RuneObserver.addViewChangeObservable(true) {
            currentMainId = it //主系id
            val mainData = createMainViewData().toList()
            val lines = line[currentMainId] ?: ""
            val backImage = runeBackground[currentMainId] ?: ""

            viewMain.update(mainData, lines, backImage)
            // No secondary id is passed here, so getSecondary falls back to the first series other
            // than the new main one.
            val secondaryRuneData:Pair<RuneItemBean,RuneItemBean> = getSecondary(currentMainId)
            viewSecondary.update(secondaryRuneData.first, secondaryRuneData.second)
        }
    }

    /**
     * Copies every row and every rune bean, so selection flags toggled on the returned beans do
     * not reach the stored mainRuneData.
     */
    private fun createMainViewData(): List<RuneItemBean> {
        val list = mutableListOf<RuneItemBean>()
        mainRuneData[currentMainId]!!.forEach { item ->
            val items = mutableListOf<RuneBean>()
            item.runes.forEach { bean ->
                items.add(bean.copy())
            }
            list.add(
                item.copy(runes = items)
            )
        }
        return list
    }

    //解析主系和副系的title
    fun getSelectData(): RuneSaveBean? {
        // Returns null until load has stored the series table. main[0] and secondary[0] are series
        // ids, and their names are joined as "A+B". The saved id list is main, then secondary,
        // then extension picks, in that order.
        cornerstoneRunes?.let { cornerstone ->
            val main= viewMain.getMainSelect()
            val secondary= viewSecondary.getSecondarySelects()
            val third = viewThirdExtension.getExSelect()
            val title=cornerstone.firstOrNull { item-> item.id==main[0]}!!
            val title1=cornerstone.firstOrNull{ item-> item.id == secondary[0]}!!
            val text="${title.runeSeriesName}+${title1.runeSeriesName}"
            return RuneSaveBean(text, main+secondary+third)
        }
        return null
    }

    //主系
    fun getMainView(): View {
        return viewMain
    }

    //副系
    fun getSecondaryView(): View {
        return viewSecondary
    }

    //第三栏
    fun getThirdExtensionView(): View {
        return viewThirdExtension
    }

    /**
     * f runs only after a non-null result that carries the four required tables. A failed request
     * is only logged, and f is not called.
     */
    fun load(f: () -> Unit) {
        compositeDisposable.add(
            LOLServiceModel.runeList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t: Result<RuneAllData>? ->
                    if (null != t && null != t.data) {
                        t.data?.apply {
                            this@RuneManager.runeDates = tbl_s8_talents_data
                            this@RuneManager.runeGrooves = tbl_s8_talents_groove
                            this@RuneManager.secondaryRunePros = tbl_s8_talents_main_ass
                            this@RuneManager.cornerstoneRunes = tbl_s8_talents_series
                            this@RuneManager.thirdExtensionRunes = tbl_talents_extension_data

                            // The extension table is not part of this check; without it, the
                            // extension rows are simply not built.
                            this@RuneManager.isLoad =
                                this@RuneManager.runeDates != null && this@RuneManager.runeGrooves != null
                                        && this@RuneManager.cornerstoneRunes != null&&this@RuneManager.secondaryRunePros != null
                            if (this@RuneManager.isLoad) {
                                createAllRuneData()
                                f()
                            }
                        }
                    } else {
                        isLoad = false
                    }
                }, { t: Throwable? -> LogTool.e(t?.message) })
        )
    }

    /**
     * Order matters, because createSecondaryData reads the rows that createMainRuneData puts into
     * mainRuneData.
     */
    private fun createAllRuneData() {
        createMainRuneData()               //主系
        createSecondaryData()              //副系
        thirdExtensionRunes?.let {
            createExtensionRunesData()     //第三行
        }
    }

    //主系数据(第一个符文)  line 线长 bg 背景图
    private fun createMainRuneData() {
        // For each series, row 0 lists every series, with only this one marked selected. The rows
        // after it come from this series' grooves.
        cornerstoneRunes!!.forEach { bean ->
            val list = mutableListOf<RuneItemBean>()
            val runes = mutableListOf<RuneBean>()
            val backImage = bean.runeGrooveSelectPic
            val backImage2 = bean.runeGroovePic
            val lineH: String = bean.runeSeriesLine
            val lineV: String = bean.runeSeriesLinePic
            val lineColor: String = bean.runeSeriesFramePic
            val bgImage: String = bean.runeSeriesBigPic
            val textColor = "#${bean.runeSeriesTitleColor}"
            //主系的第一栏
            cornerstoneRunes!!.forEach {
                runes.add(
                    RuneBean(it.id, it.runeSeriesName, it.runeSeriesContent, it.runeSeriesPic, textColor, bean.id == it.id)
                )
            }
            list.add(RuneItemBean(lineColor, lineV, "", runes, textColor))


            val groove = runeGrooves!!.filter { it.runeSeriesId == bean.id }
            val dates = mutableListOf<RuneData>()
            groove.forEach { g ->
                dates.addAll(runeDates!!.filter { it.runeGrooveId == g.id })
            }
            // Groups runes by groove id. mutableMapOf keeps insertion order, so rows follow groove
            // order and runes keep their table order.
            val map = mutableMapOf<Int?, MutableList<RuneData>>()

            dates.forEach { d ->
                map.getOrPut(d.runeGrooveId) {
                    mutableListOf()
                }.add(d)
            }
            map.forEach { e ->
                val ds = mutableListOf<RuneBean>()
                //主系后续各栏
                e.value.forEach { r ->
                    ds.add(
                        RuneBean(r.id, r.runeName, r.runeGrooveContent, r.runePic, textColor, false)
                    )
                }
                list.add(
                    RuneItemBean(
                        backImage2,
                        backImage,
                        R.drawable.lol_munenvironment_bg.toString(),
                        ds,
                        textColor
                    )
                )
            }
            mainRuneData[bean.id] = list
            line[bean.id] = lineH
            runeBackground[bean.id] = bgImage
        }
    }

    //副系数据
    private fun createSecondaryData() {
        // For each series, copies the title row and merges the runes of rows 2 onward into one
        // list. A single id -1 placeholder is added whenever the size is not a multiple of 4.
        // Example: three rows of 3 runes give 3→4, 7→8, 11→12.
        mainRuneData.forEach { (key, u) ->
            //title复制
            val secondaryTitleDate = mutableListOf<RuneBean>()
            u[0].runes.forEach { e ->
                secondaryTitleDate.add(e.copy())
            }
            val titleRuneItem = u[0].copy(runes = secondaryTitleDate)

            var index = 0
            val secondaryDate = mutableListOf<RuneBean>()
            u.forEach { runeItem: RuneItemBean ->
                if (index > 1) {
                    runeItem.runes.forEach { runeBean: RuneBean ->
                        secondaryDate.add(runeBean.copy())
                    }

                    if (secondaryDate.size % 4 != 0) {
                        secondaryDate.add(RuneBean(-1L, "", "", "", "", false)) // 自动填充无数据
                    }
                }
                index++
            }
            // Row 2 supplies the styling fields for the merged row, so each series needs at least
            // three rows.
            val secondData = u[2].copy(runes = secondaryDate)
            secondaryRuneDate[key] = mutableListOf(titleRuneItem, secondData)
        }
    }

    //第三栏
    private fun createExtensionRunesData() {
        // Splits the runes into rows of three by index / 3. Example: 7 runes give 3 rows, holding
        // indices 0–2, 3–5 and 6.
        val cLong = calLineCount(thirdExtensionRunes!!.size, 3)
        (0 until cLong).forEach { line ->
            val list = mutableListOf<RuneBean>()
            thirdExtensionRunes!!.forEachIndexed { index, third: ExtensionRune ->
                if (line == index / 3) {
                    list.add(
                        RuneBean(
                            third.id,
                            third.runeName,
                            third.runeContent,
                            third.runePic,
                            "#c6a96d",
                            false
                        )
                    )
                }
            }
            //背景图
            val background =
                "http://avatar.cdn.example/guide_osspic/lol/talents_s8/1_fw_light_jingming.png"
            thirdRuneData[line] = RuneItemBean(
                background, background,
                R.drawable.lol_munenvironment_bg.toString(), list, "#c6a96d"
            )
        }
    }

    /**
     * Ceiling division: 7 with 3 columns has remainder 1, giving 2 + 1 = 3, and a size of 0 gives
     * 0.
     */
    private fun calLineCount(listSize: Int, columSize: Int): Int {
        return (listSize % columSize).let {
            if (it == 0) listSize / columSize else listSize / columSize + 1
        }
    }

    //副系数据
    private fun getSecondary(
        mainRuneId: Int,
        secondaryRuneId: Int = -1
    ):Pair<RuneItemBean,RuneItemBean> {
        // Drops the main series, because a series cannot be both main and secondary. The rest keep
        // the map's insertion order.
        val sourceList = secondaryRuneDate.filterKeys { it != mainRuneId }
            .map { e: Map.Entry<Int, List<RuneItemBean>> ->
                e.value
            }

        // 如果没有指定相应的副系
        val secondaryList = if (secondaryRuneId == -1) {
            sourceList.first()
        } else {
            // Matches on the title row's selected rune, whose id is that set's own series id, as
            // set in createMainRuneData.
            sourceList.firstOrNull { e ->
                e[0].runes.firstOrNull { it.isSelect }?.id == secondaryRuneId.toLong()
            }!!
        }

        // The filtered list is new, but its beans are the stored ones, so the runeGrooveContent
        // assignment below also updates secondaryRuneDate. That content is the text for this
        // main/secondary pair, or "" when there is none.
        val title = secondaryList[0].copy(runes = secondaryList[0].runes
            .filter { mainRuneId != it.id.toInt() }.toMutableList())
        //主系中第一栏不能和副系中title重复
        title.runes.forEach { e ->
            e.runeGrooveContent = secondaryRunePros!!.firstOrNull { item ->
                item.mainRuneId == mainRuneId && item.assRuneId == e.id.toInt()
            }?.assRuneContent?:""
        }

        //副系的复制
        val secondDataCopy = mutableListOf<RuneBean>()
        // The rune row is deep copied so that selection flags set by callers stay off the stored
        // data.
        secondaryList[1].runes.forEach { r ->
            secondDataCopy.add(r.copy())
        }
        val secondData = secondaryList[1].copy(runes = secondDataCopy)

        return Pair(title,secondData)
    }

    /**
     * select layout: [0] main series, [1]–[4] one pick per main row, [5] secondary series, [6]–[7]
     * secondary picks, and [8]–[10] extension picks when present. Lists longer than 11 are
     * ignored.
     */
    @Suppress("UNCHECKED_CAST", "unused")
    fun loadRune(select: List<Int>) {
        if (select.size > 11) {
            return
        }
        currentMainId = select.first()
        // Nothing is applied before load has built the data.
        if (mainRuneData.isNotEmpty()) {
            val list = createMainViewData()
            // 加载main
            list.forEachIndexed { index, runeItemBean ->
                if (index > 0) {
                    // Row i is matched against select[i]. Row 0 is skipped because
                    // createMainRuneData already marks the main series there.
                    runeItemBean.runes.firstOrNull { it.id.toInt() == select[index] }?.isSelect =
                        true
                }
            }

            val lines = line[currentMainId] ?: ""
            val image = runeBackground[currentMainId] ?: ""
            viewMain.update(list.toList(), lines, image)

            // 加载副系
            val secondaryRuneData = getSecondary(currentMainId, select[5])
            // Marks the two secondary picks, which can sit anywhere in the merged row.
            secondaryRuneData.second.runes.filter { e ->
                e.id.toInt() == select[6] || e.id.toInt() == select[7]
            }.forEach { it.isSelect = true }
            viewSecondary.update(secondaryRuneData.first, secondaryRuneData.second)

            if (select.size == 11) {
                // 加载第三栏
                viewThirdExtension.visibility = View.VISIBLE
                viewThirdExtension.clearSelect()
                val ex1 = select[8]
                val ex2 = select[9]
                val ex3 = select[10]
                // Sets the flag on every extension rune, so earlier picks are cleared and only the
                // three given ids stay selected.
                thirdRuneData.forEach { (_, u) ->
                    u.runes.forEach {
                        it.isSelect = ex1 == it.id.toInt() || ex2 == it.id.toInt() || ex3 == it.id.toInt()
                    }
                }
                viewThirdExtension.update(thirdRuneData)
            } else {
                viewThirdExtension.visibility = View.VISIBLE
                viewThirdExtension.clearSelect()
            }
        }
    }

    /**
     * Calls RuneObserver.clean; the callbacks registered in init capture this manager and its
     * views.
     */
    fun destroy() {
        RuneObserver.clean()
    }
}

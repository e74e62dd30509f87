/*
 * Builds and caches the rune rows shown by the main, secondary and extension rune views, working
 * from the raw lists held in the internal fields. rebuildRunes turns those lists into per-series
 * rows in mainRuneItems, derives secondaryRuneItems from them and splits the extension runes into
 * pages. The views are created lazily on first use, and the main view gets copied beans so that
 * its selection flags leave the cache untouched. Callbacks registered with RuneObserver in init
 * redraw the views when a series is chosen, selectRunes applies a list of saved ids, and
 * buildSaveBean reads the selections back. rebuildRunes must run before any view is first touched,
 * because building a view reads mainRuneItems with !!.
 */
package com.pelrodex.lol.rune

import android.content.Context
import android.view.View
import com.evvenix.lol.ui.rune.views.ExThirdRunView
import com.google.gson.Gson
import com.pelrodex.lol.R
import com.pelrodex.lol.net.LolNetHelper
import com.pelrodex.lol.rune.beans.CornerstoneRune
import com.pelrodex.lol.rune.beans.ExtensionRune
import com.pelrodex.lol.rune.beans.RuneBean
import com.pelrodex.lol.rune.beans.RuneData
import com.pelrodex.lol.rune.beans.RuneGroove
import com.pelrodex.lol.rune.beans.RuneItemBean
import com.pelrodex.lol.rune.beans.RuneSaveBean
import com.pelrodex.lol.rune.beans.SecondaryRunePro
import com.pelrodex.lol.rune.views.MainRuneView
import com.pelrodex.lol.rune.views.SecondaryRuneView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 所有符文处理数据，因为主符文，副符文有些关联，
 * 这里相当于一个数据库，主体符文，副体符文都能从这边拿到数据
 * 间接性的做到数据共用
 */
class RuneController(private val context: Context) {

    //以下是取到数据后原始数据的缓存
    internal var cornerstoneRunes:List<CornerstoneRune>? = null
    internal var runeDatas:List<RuneData>? = null
    internal var runeGrooves:List<RuneGroove>? = null
    internal var secondaryPros:List<SecondaryRunePro>? = null
    internal var extensionRunes:List<ExtensionRune>? = null
    internal var loaded = false
    private val gson:Gson by lazy {
        Gson()
    }

    /**
     * Keyed by series id. Row 0 lists every series with this one marked selected, and each later
     * row holds one groove's runes, in groove order.
     */
    private val mainRuneItems = LinkedHashMap<Int, List<RuneItemBean>>()
    /**
     * Keyed by series id, each entry has exactly two rows: a copy of the series header row and one
     * merged row built from the groove rows after the first.
     */
    private val secondaryRuneItems = LinkedHashMap<Int, List<RuneItemBean>>()
    /**
     * Maps a page index to up to three extension runes. The same map instance is handed to the
     * extension view, so selectRunes changes its beans in place.
     */
    internal val extensionItems = LinkedHashMap<Int, RuneItemBean>()

    /**
     * Series id to line picture; this map and bigPics are read with an empty-string fallback when
     * a series is missing.
     */
    private val linePics = LinkedHashMap<Int, String>()

    private val bigPics = LinkedHashMap<Int, String>()

    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Integer division rounded up for positive operands, e.g. 7 and 3 give 3, while 6 and 3 give
     * 2. A y of zero throws.
     */
    private fun ceilDiv(x: Int, y: Int) = if (x % y == 0) {
        x / y
    } else {
        x / y + 1
    }

    //当前选中主系ID
    internal var selectedSeriesId:Int = 1

    /**
     * Built on first access from the rows of selectedSeriesId at that moment, so mainRuneItems
     * must already hold that series.
     */
    private val viewMain by lazy {
        MainRuneView(copySelectedRunes().toList(), linePics[selectedSeriesId] ?: "", bigPics[selectedSeriesId] ?: "", context)
    }

    /**
     * 从其他系中取副系数据，selectedRuneId 为 -1 时取第一个其他系，否则取该符文所在的系
     */
    private fun buildPair(seriesId: Int,selectedRuneId:Int = -1): Pair<RuneItemBean,RuneItemBean> {
        // A header row in secondaryRuneItems marks its own series as selected, so matching the
        // selected id of row 0 finds the series whose id equals selectedRuneId. The !! throws when
        // no other series matches.
        val items:List<RuneItemBean> = if(selectedRuneId != -1) {
            secondaryRuneItems.filter { it.key != seriesId }
                .values.firstOrNull { it[0].runes.firstOrNull { it.isSelect }?.id == selectedRuneId.toLong() }!!
        } else {
            secondaryRuneItems.filter { it.key != seriesId }
                .values.first()
        }

        // The main series is removed from the choices, e.g. main series 1 leaves only the other
        // series in the secondary header. filter keeps the same RuneBean objects, so the content
        // set below is also written into the cached beans.
        val pre = items[0].copy(runes = items[0].runes.filter { seriesId != it.id.toInt() })

        pre.runes.forEach {
            // Content comes from the secondaryPros entry that pairs this main series with that
            // secondary series, or is empty when no pair exists. secondaryPros must already be
            // loaded.
            it.runeGrooveContent = (secondaryPros!!.firstOrNull { pro -> pro.mainRuneId == seriesId && pro.assRuneId == it.id.toInt() }?.assRuneContent ?: "")
        }

        // The rune row is copied bean by bean so that selection flags set by callers stay out of
        // the cache.
        return Pair(pre, items[1].copy(runes = items[1].runes.map { it.copy() }))
    }

    private val viewSecondary by lazy {
        // Opens on series 2 as secondary. When the selected main series is 2, it opens on the
        // first other series instead.
        val result = if (selectedSeriesId != 2) buildPair(selectedSeriesId, 2) else buildPair(selectedSeriesId)
        SecondaryRuneView(
            result.first,
            result.second,
            context
        )
    }

    private val viewThirdExtension by lazy {
        ExThirdRunView(
            extensionItems,
            context
        )
    }

    /**
     * 初始化时注册监听
     */
    init {
        // The callback registered with false takes the chosen secondary series id and rebuilds
        // only the secondary view, against the current main series.
        RuneObserver.addViewChangeObservable(false) { runeId ->
            val result = buildPair(selectedSeriesId, runeId)
            viewSecondary.setBeans(result.first, result.second)
        }
        // The callback registered with true switches the main series and redraws the main view
        // from fresh copies. It then resets the secondary view to the first other series, dropping
        // any earlier secondary choice.
        RuneObserver.addViewChangeObservable(true) { id->
            selectedSeriesId = id
            viewMain.update(
                copySelectedRunes().toList(),
                linePics[selectedSeriesId] ?: "",
                bigPics[selectedSeriesId] ?: ""
            )
            val result = buildPair(selectedSeriesId)
            viewSecondary.setBeans(result.first, result.second)
        }
    }

    internal fun rebuildRunes() {
        // Main rows must be built first because buildSecondaryRunes derives every secondary row
        // from mainRuneItems. The extension pages are skipped when no extension list is loaded.
        buildMainRunes()
        buildSecondaryRunes()
        if (extensionRunes != null) {
            buildExtensionItems()
        }
    }

    /**
     * 拼接第三行符文数据
     */
    private fun buildExtensionItems() {
        // Runes are paged three at a time in list order, e.g. 7 extension runes give pages 0 and 1
        // with three each and page 2 with one.
        val pageSize = ceilDiv(extensionRunes!!.size, 3)
        0.until(pageSize).forEach{page->
            val items = ArrayList<RuneBean>().apply {
                extensionRunes!!.forEachIndexed { index, extensionRune ->
                    if (page == index / 3) {
                        add(
                            RuneBean(
                                extensionRune.id.toLong(),
                                extensionRune.runeName,
                                extensionRune.runeContent,
                                extensionRune.runePic,
                                "#c6a96d",
                                false
                            )
                        )
                    }
                }
            }
            // Every page shares the same fixed pictures and colour. The background is the drawable
            // resource id written as a string.
            extensionItems[page] = RuneItemBean(
                "http://avatar.cdn.example/guide_osspic/lol/talents_s8/1_fw_light_jingming.png",
                "http://avatar.cdn.example/guide_osspic/lol/talents_s8/1_fw_light_jingming.png",
                R.drawable.lol_munenvironment_bg.toString(),
                items,
                "#c6a96d"
            )
        }
    }

    /**
     * 拼接大/小符数据
     */
    private fun buildMainRunes() {
        // Each series builds its own full row set, so with n series the header row is built n
        // times, each time marking a different series selected.
        cornerstoneRunes!!.forEach{cornerstoneRune->
            //这个列表应该按小符文的顺序排列
            val items = ArrayList<RuneItemBean>()
            //第一个列表是主系属性
            val runes = ArrayList<RuneBean>()
            val seriesFramePic = cornerstoneRune.runeSeriesLinePic
            val seriesPic = cornerstoneRune.runeSeriesLine
            val selectSeriesPic = cornerstoneRune.runeSeriesFramePic

            //大图的连接路径
            val bigPic = cornerstoneRune.runeSeriesBigPic

            // The series title colour gets a '#' prefix and is then used for every rune in this
            // series.
            val color = "#${cornerstoneRune.runeSeriesTitleColor}"
            val selectPic = cornerstoneRune.runeGrooveSelectPic
            val normalPic = cornerstoneRune.runeGroovePic
            cornerstoneRunes!!.forEach {
                runes.add(
                    RuneBean(
                        it.id.toLong(),
                        it.runeSeriesName,
                        it.runeSeriesContent,
                        it.runeSeriesPic,
                        color,
                        cornerstoneRune.id == it.id
                    )
                )
            }
            items.add(
                RuneItemBean(
                    selectSeriesPic,
                    seriesFramePic,
                    "",
                    runes,
                    color
                )
            )
            // Runes are gathered groove by groove, and groupBy keeps first-appearance order, so
            // rows follow the order of runeGrooves. A groove with no rune data produces no row.
            val groovy = runeGrooves!!.filter { it.runeSeriesId == cornerstoneRune.id }
            var runeDataList = ArrayList<RuneData>()
            groovy.forEach {
                runeDataList.addAll(
                    runeDatas!!.filter { groove -> groove.runeGrooveId == it.id }
                )
            }
            runeDataList.groupBy { it.runeGrooveId }.forEach {
                val bb = it.value.map {bean->
                    RuneBean(bean.id.toLong(), bean.runeName, bean.runeGrooveContent, bean.runePic, color, false)
                }
                items.add(
                    RuneItemBean(
                        normalPic,
                        selectPic,
                        R.drawable.lol_munenvironment_bg.toString(),
                        bb,
                        color
                    )
                )
            }
            mainRuneItems[cornerstoneRune.id] = items
            linePics[cornerstoneRune.id] = seriesPic
            bigPics[cornerstoneRune.id] = bigPic
        }

    }

    /**
     * 根据已选择出来的符体拷贝一份
     */
    private fun copySelectedRunes(): List<RuneItemBean> {
        val selectedRunes = ArrayList<RuneItemBean>()
        // Copies each row and each RuneBean so that isSelect can be set on the result without
        // changing mainRuneItems. Throws if selectedSeriesId has no built rows.
        mainRuneItems[selectedSeriesId]!!.forEach { items ->
            selectedRunes.add(
                items.copy(
                    runes = items.runes.map {
                        it.copy()
                    }
                )
            )
        }
        return selectedRunes
    }

    /**
     * 构建副系，主要是构建第二个子系，因为第一个子系就是主系，两处数据使用同一数据
     */
    private fun buildSecondaryRunes() {
        mainRuneItems.forEach { mainRuneItem->
            var pre = mainRuneItem.value[0]
            pre = pre.copy(runes = pre.runes.map { it.copy() })
            val runes = ArrayList<RuneBean>()
            // Rows 0 and 1 are skipped and the runes of every later row are appended. After each
            // row, one blank bean with id -1 is added when the total is not a multiple of four,
            // e.g. rows of 3, 3 and 3 give 4, 8 and 12 entries.
            mainRuneItem.value.forEachIndexed { index, items ->
                if (index > 1) {
                    runes.addAll(items.runes.map { it.copy() })
                    if (runes.size % 4 != 0) {
                        runes.add(RuneBean(-1L, "", "", "", "", false))
                    }
                }
            }
            // Row 2 only lends its pictures and colour, so every series needs at least three rows.
            val last = mainRuneItem.value[2].copy(runes = runes)
            secondaryRuneItems[mainRuneItem.key] = listOf(pre, last)
        }
    }

    /**
     * 清理
     */
    fun clear() {
        RuneObserver.clean()
    }

    /**
     * 选中符文，以传入进来的符文ID为依据
     */
    fun selectRunes(select: List<Int>) {
        val selectSize = select.size
        // Ids are read by position: 0 is the main series, then one id per main row after the
        // header, 5 the secondary series, 6 and 7 the secondary runes, and 8 to 10 the extension
        // runes.
        if (selectSize > 11) {//大于11说明传入的参数有问题
            return
        }
        // The series id is stored before the empty check, so a call made before the rows are built
        // still sets the series the lazy views will open on. An empty list throws here.
        selectedSeriesId = select.first()

        if (mainRuneItems.isEmpty()) {
            return
        }
        val items = copySelectedRunes()
        // Row 0 is skipped because the copied header already marks the main series. Each later row
        // i selects the rune whose id equals select[i].
        items.forEachIndexed { index, runeItemBean ->
            if (index > 0) {
                runeItemBean.runes.firstOrNull { it.id.toInt() == select[index] }?.isSelect = true
            }
        }
        viewMain.update(items.toList(), linePics[selectedSeriesId]?:"", bigPics[selectedSeriesId] ?: "")
        // select[5] picks the secondary series, and its copied rune row is then scanned for the
        // two ids in select[6] and select[7].
        val result = buildPair(selectedSeriesId, select[5])
        result.second.runes.filter { bean->
            bean.id.toInt() == select[6] || bean.id.toInt() == select[7]
        }.forEach { bean->
            bean.isSelect = true
        }

        viewSecondary.setBeans(result.first, result.second)
        if(selectSize == 11) {
            val ex1 = select[8]
            val ex2 = select[9]
            val ex3 = select[10]
            viewThirdExtension.visibility = View.VISIBLE
            viewThirdExtension.getSelectedIds()
            // Every extension bean is reset and set true only when its id is one of the three
            // given ids, so earlier choices are cleared. These are the shared beans, which
            // updateData then passes to the view.
            extensionItems.values.forEach {exItem->
                exItem.runes.forEach { r->
                    r.isSelect = ex1 == r.id.toInt() || ex2 == r.id.toInt() || ex3 == r.id.toInt()
                }
            }
            viewThirdExtension.updateData(extensionItems)
        } else {
            viewThirdExtension.visibility = View.VISIBLE
            viewThirdExtension.getSelectedIds()
        }
    }

    /**
     * 请求数据，然后显示出符文界面
     */
    fun loadRunes(f:()->Unit) {
        // The request runs on an io thread. Its result is delivered on the main thread to
        // RuneDataLoadConsumer together with this controller and f, and errors go to
        // RuneLoadErrorHandler.consumer.
        compositeDisposable.add(
            LolNetHelper.INSTANCE.getRuneList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RuneDataLoadConsumer(this, f), RuneLoadErrorHandler.consumer)
        )
    }

    /**
     * The first call creates the view, so the rows must be built by then.
     */
    fun getMainView(): View = viewMain

    fun getSecondaryView(): View = viewSecondary

    fun buildSaveBean(): RuneSaveBean? {
        // Returns null while no cornerstone list is loaded. Reading the selections also creates
        // any view that has not been built yet.
        val allCornerstoneRunes = this.cornerstoneRunes ?: return null
        val selectedMainRunes = viewMain.getMainSelect()

        val selectedSecRunes = viewSecondary.getSecondarySelects()

        val exSelect = viewThirdExtension.getExSelect()

        // The name joins the series names of the first main and first secondary selected ids, and
        // the !! throws when either id is not a known series. The saved id list is the main
        // selections, then the secondary ones, then the extension ones.
        val primaryName = allCornerstoneRunes.firstOrNull { it.id == selectedMainRunes[0] }!!.runeSeriesName
        val secondaryName = allCornerstoneRunes.firstOrNull { it.id == selectedSecRunes[0] }!!.runeSeriesName
        return RuneSaveBean("$primaryName+$secondaryName", selectedMainRunes + selectedSecRunes + exSelect)
    }

    fun getThirdView(): View = viewThirdExtension

}

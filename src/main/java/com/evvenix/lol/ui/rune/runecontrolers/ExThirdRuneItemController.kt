/*
 * Keeps rune choices across at most two rows, one rune per row, where a row is three consecutive
 * indexes (index / 3). selectMap holds the last index picked in each row, and selectPosition holds
 * which rows are kept. selectRune updates both and then rewrites every isSelect flag from them.
 */
package com.evvenix.lol.ui.rune.runecontrolers

import com.evvenix.lol.ui.rune.beans.RuneBean
import com.evvenix.lol.ui.rune.beans.RuneItemBean

class ExThirdRuneItemController(runeItem: RuneItemBean) : RuneItemController(runeItem) {

    private val selectMap = LinkedHashMap<Int, Int>()
    private val selectPosition = LinkedHashSet<Int>()

    init {
        //根据已选中的选项初始化选中记录
        runeItem.runes.forEachIndexed { index, runeBean ->
            if (runeBean.isSelect) {
                // Index 7 falls in row 2. A later selected rune in the same row overwrites an
                // earlier one here.
                selectMap[index / 3] = index
                addSelectMapKeyToList(index / 3)
            }
        }

    }

    private fun addSelectMapKeyToList(key: Int) {
        selectPosition.add(key)
        // For rows 0 to 2, three rows mean all three are present, so one is dropped. Adding row 2
        // to {0, 1} removes (2 + 1) % 3 = 0, which leaves {1, 2}.
        if (selectPosition.size > 2) {
            val value = ((key + 1) % 3)
            selectPosition.remove(value)
        }
    }

    override fun selectRune(position: Int): List<RuneBean> {
        //确定最终选项的规则
        //更新 Rune  将选项和被点击的角标  Key:被点击角标/3的结果,  Value:被点击角标 在数组中存放
        //更新：用一个集合记录选中的栏位角标，插入后若超过两个，删除 (key + 1) % 3 对应的栏位，最后保证只有两个值
        //遍历所有的选项 将所有选项设置为false
        //遍历key  按照key 和 key对应的value 将rune中对应角标的选项置为true
        selectMap[position / 3] = position
        // Clicking another rune in a row that is already kept only changes that row's index. The
        // set stays at two rows, so no row is dropped.
        addSelectMapKeyToList(position / 3)

        runeItem.runes.forEach {
            it.isSelect = false
        }

        // Flags were cleared first, so each kept row ends with exactly one selected rune.
        selectPosition.forEach {
            runeItem.runes[selectMap[it]!!].isSelect = true
        }

        return runeItem.runes
    }

    override fun getSelectRune(): List<Int> {
        // Each key enters selectMap before selectPosition, so the lookup finds a value. The result
        // is rune indexes in ascending order, not row numbers.
        return selectPosition.map { selectMap[it]!! }.sorted()
    }
}

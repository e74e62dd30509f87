/*
 * Keeps every saved rune plan as one JSON string in a preference. Each call rereads and rewrites
 * the whole list.
 */
package com.pelrodex.lol.rune

import com.google.gson.Gson
import com.pelrodex.lol.rune.beans.AllRuneSaveBean
import com.pelrodex.lol.rune.beans.RuneSaveBean

class RuneSaveStore {
    private val gson by lazy { Gson() }
    private var allRuneSaveBeansJson by PreferenceFactory.createPreference("key_rune_save","")
    private var allBean = AllRuneSaveBean()

    fun load(): AllRuneSaveBean {
        // If parsing yields null, an empty AllRuneSaveBean is returned instead.
        return gson.fromJson(allRuneSaveBeansJson, AllRuneSaveBean::class.java) ?: AllRuneSaveBean()
    }

    fun deleteSave(index: Int) {
        val allData = load()
        // removeAt throws when index is outside the stored list.
        allData.runeSaveBeans.removeAt(index)
        allRuneSaveBeansJson = gson.toJson(allData)
    }

    fun save(bean: RuneSaveBean) {
        bean.isNewVersion = true
        val allData = load()

        var savedIndex = -1
        // Matching is by name, and the last match wins. A matching entry is replaced in place;
        // otherwise the bean is appended.
        allData.runeSaveBeans.forEachIndexed { index, b ->
            if (b.name == bean.name) {
                savedIndex = index
            }
        }
        if (savedIndex == -1) {
            allData.runeSaveBeans.add(bean)
        } else {
            allData.runeSaveBeans[savedIndex] = bean
        }

        allRuneSaveBeansJson = gson.toJson(allData)
    }
}

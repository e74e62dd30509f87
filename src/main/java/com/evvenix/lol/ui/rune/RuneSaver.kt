/*
 * Keeps all saved rune plans as one JSON string in a delegated property. Reads parse that string
 * with Gson each time. Each add, replace or removal rewrites the whole string.
 */
package com.evvenix.lol.ui.rune

import com.evvenix.lol.ui.rune.beans.AllRuneSaveBean
import com.evvenix.lol.ui.rune.beans.RuneSaveBean
import com.google.gson.Gson

class RuneSaver {


    private var allRuneSaveBeansJson:String  by DelegatesExt.valuePreference("key_rune_save","")

    private val gson:Gson by lazy {
        Gson()
    }

    var allRuneSaveBeans:AllRuneSaveBean = AllRuneSaveBean()
        get() {
            // Each read parses the stored string anew, so callers get a fresh object whose changes
            // are lost unless it is written back. Gson returns null for an empty string, which
            // yields an empty bean here.
            var allRuneSaveBean:AllRuneSaveBean? =  gson.fromJson(allRuneSaveBeansJson,AllRuneSaveBean::class.java)
            return when(allRuneSaveBean){
                null -> AllRuneSaveBean()
                else -> allRuneSaveBean
            }
        }

    fun saveRune(bean:RuneSaveBean) {
        bean.isNewVersion = true
        var saveBeans:AllRuneSaveBean = allRuneSaveBeans
        var position:Int = -1
        // If several plans share the name, the last match is the one replaced.
        saveBeans.runeSaveBeans.forEachIndexed { index, runeSaveBean_ ->
            if(runeSaveBean_.name == bean.name){
                position = index
            }
        }
        if(position == -1){
            saveBeans.runeSaveBeans.add(bean)
        }else{
            saveBeans.runeSaveBeans[position] = bean
        }
        this.allRuneSaveBeansJson = gson.toJson(saveBeans)
    }

    fun remove(position: Int) {
        var saveBeans:AllRuneSaveBean = allRuneSaveBeans
        saveBeans.runeSaveBeans.removeAt(position)
        this.allRuneSaveBeansJson = gson.toJson(saveBeans)
    }


}

/*
 * Manages saving and loading rune plans, tracking the plan last loaded or saved in currentRune.
 * With no current plan, save opens a naming dialog that proposes a free name and rejects
 * duplicates. With a current plan, save overwrites it under its existing name. updateData drops
 * the current plan once its name is no longer stored, so the next save asks for a name again.
 */
package com.evvenix.lol.ui.rune

import android.support.v4.app.FragmentActivity
import android.view.View
import com.pelrodex.base.util.ToastUtil
import com.evvenix.lol.ui.rune.beans.RuneSaveBean
import com.evvenix.manager.AnzoUiDialogManager

class SaveAndLoadRuneManager(val context: FragmentActivity) {
    private val runSaver: RuneSaver = RuneSaver()
    private var currentRune:RuneSaveBean? = null

    fun loadRune(position: Int): MutableList<Int> {
        // Remembering the loaded plan makes a later save overwrite it instead of prompting for a
        // name.
        currentRune = runSaver.allRuneSaveBeans.runeSaveBeans[position]
        return runSaver.allRuneSaveBeans.runeSaveBeans[position].runes
    }

    fun save(runeSaveBean: RuneSaveBean){
        if(currentRune == null){
            val dialogUI9  = AnzoUiDialogManager.initDialog9()
            val name = getName(runeSaveBean.name)
            runeSaveBean.name = name
            dialogUI9.setContentMessage("保存方案")
            dialogUI9.setLeftButtonMessage("取消")
            dialogUI9.setRightButtonMessage("完成")
            dialogUI9.setDescribtionMessage(name)
            dialogUI9.setLeftClickListener(View.OnClickListener { dialogUI9.dismiss() })
            dialogUI9.setRightClickListener(View.OnClickListener {
                // An empty entry leaves the dialog open and saves nothing.
                if (dialogUI9.editContent.length > 0) {
                    var message = dialogUI9.editContent
                    if (hasSaveName(message)) {
                        ToastUtil.showToast("名字重复，请重新命名")
                    } else {
                        runeSaveBean.name = message
                        runSaver.saveRune(runeSaveBean)
                        currentRune = runeSaveBean
                        dialogUI9.dismiss()
                        ToastUtil.showToast("保存成功")
                    }

                }
            }
            )
            dialogUI9.showStyleDialog(context)
        }else{
            // The new bean takes the current plan's name so that saveRune finds and replaces that
            // entry.
            runeSaveBean.name = currentRune!!.name
            runSaver.saveRune(runeSaveBean)
            currentRune = runeSaveBean
            ToastUtil.showToast("修改成功")
        }
    }

    private fun getName(name: String): String {
        return getNewName(name, 1)
    }
    private fun hasSaveName(name:String):Boolean{  //判断当前名字有没有保存过
        var names = runSaver.allRuneSaveBeans.runeSaveBeans.map { it.name }
        return names.any { it == name }
    }

    private fun getNewName(name: String,index:Int):String {
        // Appends a two-digit counter starting at 01. For example, name A gives A01, or A02 if A01
        // is already stored. From 10 on, the number is used as is.
        var localName = "$name${if(index<10)"0$index" else "$index" }"
        return if (hasSaveName(localName))  getNewName(name,index+1) else localName
    }

    fun updateData() {
        if(currentRune != null){
            if(!runSaver.allRuneSaveBeans.runeSaveBeans.any{currentRune!!.name == it.name}){ //当前的方案被删除
                currentRune = null
            }
        }
    }
}

/*
 * Saves a rune plan either through a naming dialog or directly. With no current save, it proposes
 * a unique name, shows the dialog and leaves the write to SaveConfirmListener. Otherwise it reuses
 * the current save's name, writes through RuneSaveStore and remembers the bean.
 */
package com.pelrodex.lol.rune

import android.support.v4.app.FragmentActivity
import com.pelrodex.base.util.ToastUtil
import com.pelrodex.lol.activitys.activityzhuangbeimoni.RunePlanDao
import com.pelrodex.lol.rune.beans.RuneSaveBean
import com.pelrodex.view.dialog.DialogFactory

class RuneSaveController constructor(private val context: FragmentActivity) {
    private val store = RuneSaveStore()
    private var currentSave: RuneSaveBean? = null

    private fun uniqueName(name: String): String {
        return findFreeName(name, 1)
    }

    /**
     * Appends a two-digit counter and retries upward until no stored plan title matches. A name of
     * "Plan" gives "Plan01", then "Plan02" if that is taken; from 10 on, no leading zero is added.
     * Each try reloads the plan list.
     */
    private fun findFreeName(name: String, number: Int): String {
        val nick = "$name${if (number < 10) "0$number" else number}"
        return if (nameExists(nick)) {
            findFreeName(name, number + 1)
        } else {
            nick
        }
    }

    private fun nameExists(name: String): Boolean {
        return RunePlanDao.loadPlans().map {
            it.title
        }.contains(name)
    }

    fun save(runeSaveBean: RuneSaveBean) {
        if (currentSave == null) {
            val saveDialog = DialogFactory.createDialog9()
            runeSaveBean.name = uniqueName(runeSaveBean.name)
            saveDialog.setContentMessage("保存方案")
            saveDialog.setLeftButtonMessage("取消")
            saveDialog.setRightButtonMessage("完成")
            saveDialog.setDescribtionMessage(runeSaveBean.name)
            saveDialog.setLeftClickListener(CancelSaveListener(saveDialog))
            saveDialog.setRightClickListener(SaveConfirmListener(runeSaveBean, saveDialog))
            saveDialog.showStyleDialog(context)
        } else {
            runeSaveBean.name = currentSave!!.name
            store.save(runeSaveBean)
            currentSave = runeSaveBean
            ToastUtil.showToast("修改成功")
        }
    }
}

/*
 * Confirm handler for the save dialog; it stores the plan under the name the user entered.
 */
package com.pelrodex.lol.rune

import android.view.View
import com.pelrodex.base.util.ToastUtil
import com.pelrodex.lol.activitys.activityzhuangbeimoni.RunePlanDao
import com.pelrodex.lol.rune.beans.RuneSaveBean
import com.pelrodex.view.dialog.AnzoUiDialog9Fragment

internal class SaveConfirmListener(private val bean: RuneSaveBean, private val dialog: AnzoUiDialog9Fragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        bean.name = dialog.descriptionText
        // When saveRunePlan returns false, the dialog stays open with a duplicate-name toast, so
        // the user can rename and try again.
        if (RunePlanDao.saveRunePlan(bean)) {
            ToastUtil.showToast("保存成功")
            dialog.dismiss()
        } else {
            ToastUtil.showToast("名字重复，请重新命名")
        }
    }
}

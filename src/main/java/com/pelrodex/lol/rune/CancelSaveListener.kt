/*
 * Click handler that only dismisses the given naming dialog, so nothing is saved and no other
 * state changes.
 */
package com.pelrodex.lol.rune

import android.view.View
import com.pelrodex.view.dialog.AnzoUiDialog9Fragment

/**
 * 取消保存：只关闭命名对话框
 */
internal class CancelSaveListener(private val dialog: AnzoUiDialog9Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}

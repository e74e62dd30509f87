/*
 * Click and scroll handlers for RuneActivity, each holding the activity and acting on its members.
 * Back finishes it, the list button opens the saved-plan screen, save hands the built bean to the
 * save manager, and scrolling darkens the title bar.
 */
package com.pelrodex.lol.rune

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.ActivityFuwenPlans

internal class BackClickListener(private val activity: RuneActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}

/**
 * 打开已保存的方案，选中的方案在 onActivityResult(99) 里应用
 */
internal class RuneListClickListener(private val activity: RuneActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivityForResult(Intent(activity, ActivityFuwenPlans::class.java), 99)
    }
}

/**
 * 保存当前选中的符文；数据还没加载时不保存
 */
internal class SaveClickListener(private val activity: RuneActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When buildSaveBean returns null, the let block is skipped and the save manager is never
        // called.
        activity.runeLayoutHelper.buildSaveBean()?.let { activity.saveAndLoadRuneManager.save(it) }
    }
}

/**
 * 向下滚动时标题栏背景逐渐变深
 */
internal class ScrollChangeListener(private val activity: RuneActivity) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Alpha is the vertical scroll offset capped at 255: scrollY 100 gives a partly dark bar,
        // while 300 gives fully opaque black.
        activity.titleBar.setBackgroundColor(Color.argb(minOf(255, scrollY), 0, 0, 0))
    }
}

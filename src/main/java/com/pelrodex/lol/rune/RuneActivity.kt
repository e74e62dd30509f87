/*
 * Hosts the rune screen. Once RuneController has loaded the runes, it stacks the three rune
 * sections with dividers between them, and it draws behind transparent system bars. A saved plan
 * returned for request 99 has its useData handed to selectRunes. onCreate must call setContentView
 * before configurePadding and the click listeners, since they reach views through lazy
 * findViewById properties.
 */
package com.pelrodex.lol.rune

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.device.Analytics
import com.pelrodex.base.BaseActivity
import com.pelrodex.lol.R
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans.BeanLolSavedFuwenPlan
import com.pelrodex.lol.rune.views.getStatusBarHeight
import android.support.v4.widget.NestedScrollView
import com.pelrodex.base.mvp.Presenter

class RuneActivity : BaseActivity<Presenter>() {
    /**
     * Created with the activity, so loadRunes, selectRunes and clear all act on one controller.
     */
    internal val runeLayoutHelper = RuneController(this)
    /**
     * These lookups resolve on first access, which only works after setContentView.
     */
    private val runeLayout by lazy { findViewById<LinearLayout>(R.id.runeLayout) }
    private val backBtn by lazy { findViewById<View>(R.id.backBtn) }
    private val runeListButton by lazy { findViewById<View>(R.id.runeListButton) }
    private val saveButton by lazy { findViewById<View>(R.id.saveButton) }
    internal val titleBar by lazy { findViewById<View>(R.id.titleBar) }
    private val scrollView by lazy { findViewById<NestedScrollView>(R.id.scrollView) }

    /**
     * The line images are swapped against their names: the left_line drawable ends up on the left
     * and right_line on the right. The title between them is padded 36 px on each side at 15 sp.
     */
    private fun createTitleDivider(title: String): View {
        val linearLayout = LinearLayout(this)
        var leftImg = ImageView(this)
        leftImg.setImageResource(R.drawable.xzfx_right_line)

        var leftLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        leftLp.gravity = Gravity.CENTER

        var rightImg = ImageView(this)
        rightImg.setImageResource(R.drawable.xzfx_left_line)

        var rightLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        rightLp.gravity = Gravity.CENTER

        val textView = TextView(this)
        textView.setPadding(36, 0, 36, 0)
        textView.text = title
        textView.textSize = 15f
        textView.setTextColor(Color.parseColor("#C7A96D"))

        var linearLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLp.gravity = Gravity.CENTER

        linearLayout.addView(rightImg, rightLp)
        linearLayout.addView(textView, linearLp)
        linearLayout.addView(leftImg, leftLp)


        linearLayout.gravity = Gravity.CENTER
        return linearLayout
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any result with a non-null intent is applied, whatever the result code, and the "bean"
        // extra is cast to BeanLolSavedFuwenPlan.
        if (requestCode == 99) {
            if (intent != null) {
                val savedPlan = intent.getSerializableExtra("bean") as BeanLolSavedFuwenPlan
                val useData = savedPlan.useData

                runeLayoutHelper.selectRunes(truncateUseData(useData))
            }
        }
    }

    /**
     * Lists under 11 entries are returned as they are. From 11 up, toList copies every element, so
     * a 12-entry plan yields a new 12-entry list.
     */
    private fun truncateUseData(useData: List<Int>): List<Int> {
        if (useData.size < 11) {
            return useData
        }

        return useData.toList()
    }

    internal val saveAndLoadRuneManager by lazy { RuneSaveController(this) }

    /**
     * Runs from the loadRunes callback, so the section views exist by then. The order is main,
     * titled divider, second section, plain divider, third section.
     */
    private fun populateRuneLayout() {
        val mainView = runeLayoutHelper.getMainView()
        val secondaryView1 = runeLayoutHelper.getSecondaryView()
        val secondaryView2 = runeLayoutHelper.getThirdView()

        runeLayout.addView(mainView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val view = createTitleDivider(resources.getString(R.string.label_line_choice_rune));

        // Margins are raw pixels: 35 above the title divider and 20 below.
        runeLayout.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            topMargin = 35
            bottomMargin = 20
        })

        runeLayout.addView(secondaryView1, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        runeLayout.addView(createDividerLine())

        runeLayout.addView(secondaryView2, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun createDividerLine(): View {
        val linearLayout = LinearLayout(this)
        val leftImg = ImageView(this)
        // The 70 px top padding puts space above the line image, between the second and third
        // sections.
        leftImg.setPadding(36, 70, 36, 0)
        leftImg.setImageResource(R.drawable.fgx_line_ic)

        val linearLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        linearLp.gravity = Gravity.CENTER

        linearLayout.addView(leftImg, linearLp)
        linearLayout.gravity = Gravity.CENTER
        return linearLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lol_activity_rune_acticity)

        Analytics.onEvent(this, resources.getString(R.string.lol_rune))

        configurePadding()
        // The layout is filled only when the controller calls back, not during onCreate itself.
        runeLayoutHelper.loadRunes {
            populateRuneLayout()
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        backBtn.setOnClickListener(BackClickListener(this))
        runeListButton.setOnClickListener(RuneListClickListener(this))
        saveButton.setOnClickListener(SaveClickListener(this))
    }

    // Draws behind transparent system bars and pads the title bar by the status bar height.
    private fun configurePadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            val decorView = window.decorView
            var option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
        // Content is drawn under the status bar, so the title bar gets top padding equal to the
        // status bar height and grows by the same amount. lp and layoutParams are the same object,
        // so a 150 px bar with a 72 px status bar becomes 222 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            titleBar.setPadding(0, getStatusBarHeight(this),0,0)
            val lp = titleBar.layoutParams as FrameLayout.LayoutParams
            val layoutParams = titleBar.layoutParams as FrameLayout.LayoutParams
            lp.height = layoutParams.height + getStatusBarHeight(this)
        }


        scrollView.setOnScrollChangeListener(ScrollChangeListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller built with this activity is cleared when the activity is destroyed.
        runeLayoutHelper.clear()
    }

}

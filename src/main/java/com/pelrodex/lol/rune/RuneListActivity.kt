/*
 * Lists saved rune entries by name and returns a choice to the caller through setResult code 99
 * under "RuneActivity.KEY": the tapped row's value from the adapter, or -1 on back. The store, the
 * loaded entries and the adapter are created lazily, in that order, on first use in onCreate.
 * Swiping a row deletes that entry from storage and from memory.
 */
package com.pelrodex.lol.rune

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.evvenix.lol.rune.swipe.RuneSwipeCallback
import com.pelrodex.base.BaseActivity
import com.pelrodex.base.mvp.Presenter
import com.pelrodex.lol.R
import com.pelrodex.lol.rune.adapter.ItemTouchHelperExtension
import com.pelrodex.lol.rune.adapter.RuneListAdapter
import com.pelrodex.lol.rune.beans.AllRuneSaveBean
import com.pelrodex.view.loadstatusview.LoadStatusView

class RuneListActivity : BaseActivity<Presenter>() {

    private val runeSaver by lazy { RuneSaveStore() }
    /**
     * Loaded once on first access; later removals edit this in-memory list.
     */
    private val allBeans: AllRuneSaveBean by lazy { runeSaver.load() }
    private val adapter: RuneListAdapter by lazy {
        // The names go into a new list, so the adapter's rows and runeSaveBeans must shrink
        // together to keep positions matching.
        RuneListAdapter(allBeans.runeSaveBeans.map { it.name }.toMutableList())
    }


    override fun onBackPressed() {
        val intent = Intent()
        // -1 means nothing was chosen; it uses the same code 99 as a tap.
        intent.putExtra("RuneActivity.KEY", -1)
        setResult(99, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lol_activity_rune_list)
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            onBackPressed()
        }

        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        val swipe = RuneSwipeCallback()
        val itemTouch = ItemTouchHelperExtension(swipe)
        itemTouch.attachToRecyclerView(findViewById(R.id.list))
        adapter.itemTouchHelperExtension = itemTouch
        adapter.clickListener = {
            val intent = Intent()
            intent.putExtra("RuneActivity.KEY", it)
            setResult(99, intent)
            finish()
        }
        // Index it is dropped from storage and from allBeans, matching the row the adapter
        // removed.
        adapter.itemRemove = {
            runeSaver.deleteSave(it)
            allBeans.runeSaveBeans.removeAt(it)
        }

        if (allBeans.runeSaveBeans.isEmpty()) {
            findViewById<LoadStatusView>(R.id.status_view).displayEmpty()
        } else {
            findViewById<LoadStatusView>(R.id.status_view).removeStateViews()
        }

    }
}

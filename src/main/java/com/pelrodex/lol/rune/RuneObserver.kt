/*
 * Process-wide callback registry. Hide-content listeners all fire except the caller's own, and
 * view-change listeners fire only when their isMain flag matches; clean drops every listener.
 */
package com.pelrodex.lol.rune

object RuneObserver {

    private val hideContentObservable = mutableSetOf<() -> Unit>()
    private val viewChangeObservable = mutableSetOf<Pair<(Int) -> Unit, Boolean>>()

    fun addRuneItemContentObservable(f: () -> Unit) {
        hideContentObservable.add(f)
    }

    fun addViewChangeObservable(isMain: Boolean, f: (Int) -> Unit) {
        viewChangeObservable.add(f to isMain)
    }

    fun changeAllView(currentRuneId: Int, isMain: Boolean) {
        viewChangeObservable.filter { it.second == isMain }.forEach {
            it.first.invoke(currentRuneId)
        }
    }

    fun clean() {
        hideContentObservable.clear()
        viewChangeObservable.clear()
    }

    fun hideAllRuneItemContent(f: () -> Unit) {
        // Exclusion uses equality, so the caller must pass the same lambda instance it registered.
        hideContentObservable.filter { it != f }.forEach { it.invoke() }
    }

}

/*
 * Wraps a lambda as a click listener that passes each clicked view to it.
 */
package com.evvenix.lol.ui.rune.views

import android.view.View

internal class RuneHeaderViewOnClickListener(
    private val function: (View) -> Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The lambda's result is ignored.
        function.invoke(view)
    }
}

/*
 * Reacts to KeyboardBinder switching a panel on or off by swapping the toggle icon and moving
 * focus to or from the EditText.
 */
package com.pelrodex.view.inputedit.view;

import android.view.View;
import android.widget.EditText;

import com.pelrodex.base.util.keyboard.KeyboardBinder;
import com.pelrodex.view.R;

class FocusToggleListener implements KeyboardBinder.PanelListener {
    final BaseInputEditView inputView;
    final EditText editText;
    FocusToggleListener(BaseInputEditView baseInputEditView, EditText text) {
        inputView = baseInputEditView;
        editText = text;
    }
    @Override
    public void onSwitch(View panel, boolean active) {
        // Expects setToggleView to have given inputView a toggle icon before any switch arrives.
        if (active) {
            inputView.toggleView.setImageResource(R.drawable.input_xq_jianpan_ic);
            editText.requestFocus();
        } else {
            inputView.toggleView.setImageResource(R.drawable.input_xq_biaoqing_ic);
            editText.clearFocus();
        }
    }
}

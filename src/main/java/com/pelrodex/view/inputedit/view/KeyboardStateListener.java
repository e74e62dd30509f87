/*
 * Resets the toggle icon to the emoji icon whenever KeyboardUtil reports the keyboard showing; a
 * hide report leaves the icon unchanged.
 */
package com.pelrodex.view.inputedit.view;

import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.view.R;

class KeyboardStateListener implements KeyboardUtil.KeyboardListener {
    final BaseInputEditView view;

    KeyboardStateListener(BaseInputEditView baseInputEditView) {
        view = baseInputEditView;
    }

    @Override
    public void onKeyboardShowing(boolean isShowKeyboard) {
        if (isShowKeyboard) {
            view.toggleView.setImageResource(R.drawable.input_xq_biaoqing_ic);
        }
    }
}

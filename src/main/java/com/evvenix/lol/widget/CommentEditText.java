/*
 * An EditText that calls its listener when the back key is released, before the input method
 * handles the key.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/** Comment input that reports the back key while the keyboard is up. */
public class CommentEditText extends EditText {
    private OnBackPressListener mListener;

    public interface OnBackPressListener {
        void onBackPress();
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one press fires the listener once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mListener != null) {
            mListener.onBackPress();
        }
        // The key still passes on to super, so the keyboard closes as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}

/*
 * Behaves as a plain View inflated from XML with a context and an attribute set.
 */
package com.evvenix.philer.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ViewloadingGZJZ extends View {

    public ViewloadingGZJZ(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }
}

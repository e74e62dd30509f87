/*
 * Adds no layout or touch behavior of its own. Both constructors only pass through, so it lays out
 * children exactly like ConstraintLayout.
 */
package com.pelrodex.view.inputedit.controll;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * 输入框所在页面的根布局；键盘与面板的切换由 KeyboardUtil、KeyboardBinder 完成
 */
public class KPSwitchRootConstraintLayout extends ConstraintLayout {

    public KPSwitchRootConstraintLayout(Context context) {
        super(context);
    }

    public KPSwitchRootConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

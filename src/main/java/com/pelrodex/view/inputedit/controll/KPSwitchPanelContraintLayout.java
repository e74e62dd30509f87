/*
 * Adds no layout or touch behavior of its own. Both constructors only pass through, so it lays out
 * children exactly like ConstraintLayout.
 */
package com.pelrodex.view.inputedit.controll;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

/**
 * 表情等输入面板的容器；键盘弹出时由 KeyboardUtil 收起，切换由 KeyboardBinder 完成
 */
public class KPSwitchPanelContraintLayout extends ConstraintLayout {

    public KPSwitchPanelContraintLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelContraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Adds no layout or touch behavior of its own. Both constructors only pass through, so it behaves
 * exactly like RelativeLayout.
 */
package com.pelrodex.view.inputedit.controll;

import android.content.Context;
import android.widget.RelativeLayout;
import android.util.AttributeSet;

/**
 * 表情等输入面板的容器；键盘弹出时由 KeyboardUtil 收起，切换由 KeyboardBinder 完成
 */
public class KPSwitchPanelRelativeLayout extends RelativeLayout {

    public KPSwitchPanelRelativeLayout(Context context) {
        super(context);
    }

    public KPSwitchPanelRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

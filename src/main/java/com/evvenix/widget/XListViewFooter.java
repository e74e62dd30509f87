package com.evvenix.widget;

import android.content.Context;
import android.widget.TextView;

/** Load-more footer of the old lists: shows the normal (0), ready (1) or loading (2) state. */
public class XListViewFooter extends TextView {

    public XListViewFooter(Context context) {
        super(context);
        setState(0);
    }

    public void setState(int state) {
        setText(state == 2 ? "正在加载..." : state == 1 ? "松开载入更多" : "查看更多");
    }
}

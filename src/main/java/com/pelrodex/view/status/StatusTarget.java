package com.pelrodex.view.status;

import android.content.Context;
import android.view.View;

/**
 * A place where a status view can take the spot of the content view and later give it back.
 */
public interface StatusTarget {

    /**
     * 获取上下文
     * @return
     */
    Context getContext();

    /**
     * 显示View
     * @param _v
     */
    void showView(View _v);

    /**
     * 1. remove失败View
     * 2. 把原始View添加进来
     */
    void restore();
}

package com.evvenix.support.component.util;

import com.pelrodex.base.util.ToastUtil;

/** The live ToastUtil under the old screens' name. */
public class ToastUtils extends ToastUtil {

    public static void show(String msg) {
        showToast(msg);
    }
}

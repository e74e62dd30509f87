/*
 * Singleton that opens a tool chosen from the list, first logging an analytics event named "c_fx_"
 * plus the item id; for example, id 12 logs "c_fx_12". The item's flag string picks the action.
 * "2" starts a native screen named by getNativeView, with the item passed as a serializable extra.
 * "3" opens WebViewActivity with a title and url. "1" or any other value opens nothing.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

import android.app.Activity;
import android.os.Bundle;

import app.device.Analytics;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.view.webview.WebViewActivity;

public class ToolNavigator {
    private static final ToolNavigator instance = new ToolNavigator();

    private ToolNavigator() {

    }

    public static ToolNavigator getInstance() {
        return instance;
    }

    public void openTool(Activity context, GameTemplateBean.ModuleDetailBean item) {
        Analytics.onEvent(context, "c_fx_" + item.getId());
        String type = item.getFlag();
        if ("1".equals(type)) {
            // nothing is opened for this flag

        } else if ("2".equals(type)) {
            //原生
            Bundle bundle = new Bundle();
            bundle.putSerializable("params_discovery_data", item);
            // When startActivityByName returns false, a coming-soon toast is shown instead.
            if (!ActivityUtil.startActivityByName(context, item.getNativeView(), bundle)) {
                ToastUtil.showToast("功能即将上线，请留意版本更新");
            }
        } else if ("3".equals(type)) {
            //H5
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getName());
            bundle.putString("url", item.getWebUrl());
            ActivityUtil.startActivity(context, WebViewActivity.class, bundle);
        }
    }

}

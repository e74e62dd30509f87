/*
 * Shows the fields of an AppInfoBean as six labelled lines in one TextView. Setters return the
 * same object so calls can be chained. The text is rebuilt from the bound bean whenever getView or
 * setConfigId runs, so a bean bound after construction still appears once getView is called.
 */
package com.valretix.checker.view.info;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valretix.checker.bean.AppInfoBean;

/**
 * 头部视图部分，包含渠道，SDK版本等信息
 */
public class AppInfoView {
    private TextView textView;
    private AppInfoBean appInfoBean;

    public AppInfoView(Context context) {
        textView = new TextView(context);
    }


    private void updateUI() {
        // With no bean bound the existing text is kept unchanged; otherwise setText clears it
        // first so repeated calls don't pile up lines.
        if (appInfoBean != null){
            textView.setText("\n");
            textView.append("检验游戏" + " : " + appInfoBean.getAppName() + "\n");
            textView.append("SDK版本" + " : " + appInfoBean.getSdkVersion() + "\n");
            textView.append("完整包名" + " : " +  appInfoBean.getPackageName() + "\n");
            textView.append("当前渠道" + " : " +  appInfoBean.getChannelId() + "\n");
            textView.append("当前环境" + " : " +  appInfoBean.getEnvironment() + "\n");
            textView.append("ConfigID" + " : " +  appInfoBean.getConfigId());
        }
    }

    /**
     * 获取View
     */
    public View getView() {
        updateUI();
        return textView;
    }

    /**
     * 绑定一个 AppInfoBean
     */
    public AppInfoView setAppInfoBean(AppInfoBean appInfoBean) {
        this.appInfoBean = appInfoBean;
        return this;
    }

    /**
     * 设置ConfigId
     */
    public AppInfoView setConfigId(String configId) {
        if (appInfoBean != null) {
            // Writes into the bound bean object itself, so any other holder of that same bean sees
            // the new ConfigID too.
            appInfoBean.setConfigId(configId);
        }
        updateUI();
        return this;
    }

    /**
     * 设置LayoutParams
     */
    public AppInfoView setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // A null argument leaves the current layout params in place.
        if (layoutParams == null){
            return this;
        }
        textView.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置文字颜色
     */
    public AppInfoView setTextColor(@ColorInt int colorId) {
        textView.setTextColor(colorId);
        return this;
    }

    /**
     * 设置文字大小
     */
    public AppInfoView setTextSize(float sp) {
        textView.setTextSize(sp);
        return this;
    }
}

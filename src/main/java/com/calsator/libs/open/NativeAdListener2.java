/*
 * Callbacks a native ad reports: request success or error, ready, click, view added to the
 * container, close, and render failure.
 */
package com.calsator.libs.open;

import android.view.View;

public interface NativeAdListener2 {
    //请求数据成功
    void onAdSuccess();
    //请求数据失败
    void onAdError(int errorCode, String errorMessage);
    void onAdReady();
    // 点击
    void onAdClick();
    //视图组件已加入容器
    void onAdViewReady(View view);
    // 广告关闭
    void onAdClose();
    // 渲染失败
    void onRenderFail(int errorCode, String errorMessage);
}

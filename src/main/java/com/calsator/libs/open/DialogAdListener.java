package com.calsator.libs.open;

/**
 * 弹窗广告事件监听
 */
public interface DialogAdListener {
    /**
     * 广告请求失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onAdError(int code, String msg);
    /**
     * 广告请求成功
     */
    void onAdSuccess();
}

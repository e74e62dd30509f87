/*
 * Callback taking the dialog's request code and its Params when it is cancelled.
 */
package com.pelrodex.view.dialog;

/**
 * 弹窗被取消（返回键、点击外部）时的回调
 */
public interface CancelCallback {

    void onDialogCancel(int requestCode, Params params);
}

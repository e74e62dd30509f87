/*
 * Receives the dialog's three button outcomes; each call carries the caller's request code and a
 * Params value.
 */
package com.pelrodex.view.dialog;

/**
 * SimpleDialogFragment 按钮回调：确定（重试发送）、取消、中间按钮
 */
public interface MessageSendCallback {

    void onRetrySend(int requestCode, Params params);

    void onSendCancelled(int requestCode, Params params);

    void onSendFailed(int requestCode, Params params);
}

/*
 * Three callbacks, one per input dialog button, each carrying the request code and typed text.
 */
package com.pelrodex.view.dialog;

/**
 * InputDialogFragment 按钮回调，content 为输入框当前文字
 */
public interface InputCallback {

    void onInputConfirmed(int requestCode, String content);

    void onInputCancelled(int requestCode, String content);

    void onTextDismissed(int requestCode, String content);
}

/*
 * Runnable that focuses the dialog's input box and opens the keyboard for it.
 */
package com.pelrodex.view.dialog;

/**
 * 弹窗显示后让输入框获得焦点并弹出软键盘
 */
class InputShowRunnable implements Runnable {
    final InputDialogFragment fragment;

    InputShowRunnable(InputDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Focus comes first so the keyboard opens for this field.
        fragment.editText.requestFocus();
        InputDialogFragment.showSoftInput2(fragment.editText, fragment.getActivity());
    }
}

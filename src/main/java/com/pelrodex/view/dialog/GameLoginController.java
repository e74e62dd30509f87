/*
 * Two date callbacks, each given the dialog's request code to tell dialogs apart.
 */
package com.pelrodex.view.dialog;

import java.util.Date;

/**
 * DatePickerDialogFragment 按钮回调，date 为选择器当前日期
 */
public interface GameLoginController {

    void onBirthdayPicked(int requestCode, Date date);

    void onDateCleared(int requestCode, Date date);
}

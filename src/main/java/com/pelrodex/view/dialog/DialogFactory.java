/*
 * Each method returns a new, unconfigured fragment of one AnzoUi dialog class; nothing is shown,
 * shared or cached here, so every call gives a separate dialog.
 */
package com.pelrodex.view.dialog;

/**
 * 通用弹窗工厂：按样式新建 AnzoUi 弹窗，调用方再设置文字、监听并 showStyleDialog。
 */
public class DialogFactory {

    /** 样式1：一行内容、左右两个按钮 */
    public static AnzoUiDialog1Fragment createDialog1() { return new AnzoUiDialog1Fragment(); }

    /** 样式2：内容加说明、左右两个按钮 */
    public static AnzoUiDialog2Fragment createDialog2() { return new AnzoUiDialog2Fragment(); }

    /** 样式3：一行内容、一个按钮 */
    public static AnzoUiDialog3Fragment createDialog3() { return new AnzoUiDialog3Fragment(); }

    /** 样式7：标题加内容、关闭按钮 */
    public static AnzoUiDialog7Fragment createDialog7() { return new AnzoUiDialog7Fragment(); }

    /** 样式10：内容加说明、一个按钮 */
    public static AnzoUiDialog9Fragment createDialog9() { return new AnzoUiDialog9Fragment(); }

    /**
     * Has no style note, unlike the methods above; it only builds a new AnzoUiDialog10Fragment for
     * the caller to configure.
     */
    public static AnzoUiDialog10Fragment createDialog10() { return new AnzoUiDialog10Fragment(); }
}

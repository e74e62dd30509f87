package com.pelrodex.view.dialog;

/**
 * 通用弹窗工厂：按样式新建 AnzoUi 弹窗，调用方再设置文字、监听并 showStyleDialog。
 * 各模块沿用了不同的方法名，同一样式的方法返回同一种弹窗。
 */
public class DialogFactory {

    /** 样式1：一行内容、左右两个按钮 */
    public static AnzoUiDialog1Fragment create() { return new AnzoUiDialog1Fragment(); }
    public static AnzoUiDialog1Fragment createDialog() { return create(); }
    public static AnzoUiDialog1Fragment createDialog1() { return create(); }
    public static AnzoUiDialog1Fragment createDialog1Fragment() { return create(); }
    public static AnzoUiDialog1Fragment createAnzoUiDialog1() { return create(); }
    public static AnzoUiDialog1Fragment newDialog1Fragment() { return create(); }
    public static AnzoUiDialog1Fragment createFragment() { return create(); }
    public static AnzoUiDialog1Fragment createDefaultDialog() { return create(); }
    public static AnzoUiDialog1Fragment createDialogFragment() { return create(); }
    public static AnzoUiDialog1Fragment createTwoButtonDialog() { return create(); }

    /** 样式2：内容加说明、左右两个按钮 */
    public static AnzoUiDialog2Fragment createDialog2() { return new AnzoUiDialog2Fragment(); }
    public static AnzoUiDialog2Fragment createDialog2Fragment() { return createDialog2(); }

    /** 样式3：一行内容、一个按钮 */
    public static AnzoUiDialog3Fragment createDialog3() { return new AnzoUiDialog3Fragment(); }
    public static AnzoUiDialog3Fragment createDialog3Fragment() { return createDialog3(); }
    public static AnzoUiDialog3Fragment newDialog3() { return createDialog3(); }
    public static AnzoUiDialog3Fragment createSingleButtonDialog() { return createDialog3(); }

    /** 样式7：标题加内容、关闭按钮 */
    public static AnzoUiDialog7Fragment createDialog7() { return new AnzoUiDialog7Fragment(); }
    public static AnzoUiDialog7Fragment createDialog7Fragment() { return createDialog7(); }
    public static AnzoUiDialog7Fragment newDialog7() { return createDialog7(); }
    public static AnzoUiDialog7Fragment newAnzoUiDialog7() { return createDialog7(); }

    /** 样式10：内容加说明、一个按钮 */
    public static AnzoUiDialog9Fragment createDialog9() { return new AnzoUiDialog9Fragment(); }

    public static AnzoUiDialog10Fragment createDialog10() { return new AnzoUiDialog10Fragment(); }
}

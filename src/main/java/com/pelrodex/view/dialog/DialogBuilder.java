/*
 * Base for dialog builders: a subclass supplies the argument Bundle, and create adds the
 * cancelable flag and request code before instantiating the fragment class by name; show then
 * creates and displays it.
 */
package com.pelrodex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * BaseDialogFragment 子类的构造器基类：子类给出参数，create 生成弹窗，show 显示
 */
public abstract class DialogBuilder {
    protected final Context context;
    protected final FragmentManager fragmentManager;
    protected final Class clazz;
    private int requestCode;

    public DialogBuilder(Context context, FragmentManager fragmentManager, Class clazz) {
        // Keeps the application context so the builder does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.fragmentManager = fragmentManager;
        this.clazz = clazz;
    }

    protected abstract Bundle createArguments();

    protected abstract DialogBuilder build();

    public DialogBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        // Returns whatever build gives, so chained calls keep the subclass's builder.
        return build();
    }

    public DialogFragment create() {
        // createArguments must not return null, since keys are put into it next.
        Bundle args = createArguments();
        // Added after createArguments, so these two keys override any the subclass set.
        args.putBoolean("cancelable_oto", true);
        args.putInt("request_code", requestCode);
        return (DialogFragment) Fragment.instantiate(context, clazz.getName(), args);
    }

    public DialogFragment show() {
        DialogFragment fragment = create();
        // Every dialog shown through this method uses the same tag.
        fragment.show(fragmentManager, "simple_dialog");
        return fragment;
    }
}

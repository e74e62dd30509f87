/*
 * Holds what every builder needs to show a DialogFragment: the application context, the fragment
 * manager and the dialog class. Subclasses supply their arguments in prepareArguments, and show
 * instantiates the class by name with those arguments and shows it under the tag "dialog".
 */
package com.evvenix.lol.toolbox.support.lib.dialogs;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.os.Bundle;

/** Base of the dialog builders: keeps the context and shows the dialog class with the prepared arguments. */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {
    protected final Context mContext;
    private final FragmentManager mFragmentManager;
    private final Class<? extends DialogFragment> mClass;

    public BaseDialogBuilder(Context context, FragmentManager fragmentManager, Class<? extends DialogFragment> clazz) {
        // Only the application context is kept, so a builder does not hold on to an activity.
        mContext = context.getApplicationContext();
        mFragmentManager = fragmentManager;
        mClass = clazz;
    }

    protected abstract T self();

    protected abstract Bundle prepareArguments();

    public DialogFragment show() {
        DialogFragment fragment = (DialogFragment) DialogFragment.instantiate(mContext, mClass.getName(), prepareArguments());
        fragment.show(mFragmentManager, "dialog");
        return fragment;
    }
}

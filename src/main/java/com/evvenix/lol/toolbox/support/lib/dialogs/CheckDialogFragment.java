/*
 * Shows a dialog with one checkbox per string item, pre-checks the boxes whose zero-based index
 * appears in the checked array, and reports which indices are checked when a button is pressed.
 * Callers build it through SimpleDialogBuilder, whose prepareArguments packs the title, message,
 * button labels, items and checked indices into the argument Bundle. configure later reads them
 * back through the protected getters to build the view and wire the buttons. Each button handler
 * collects the current checked positions with getCheck and hands them, with mRequestCode, to a
 * listener found on the target fragment or else the hosting activity. Cancelling reports only the
 * request code to a cancel listener found the same way.
 */
package com.evvenix.lol.toolbox.support.lib.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.pelrodex.view.dialog.BaseDialogFragment;

import java.util.ArrayList;

/**
 * A fragment that launches a check dialog, displaying a checkbox for each
 * item of a list of strings. The host (activity or fragment) needs to
 * implement {@link ICheckDialogListener} to be notified of user selections
 *
 */
public class CheckDialogFragment extends BaseDialogFragment {
    /**
     * Bundle keys shared by SimpleDialogBuilder.prepareArguments, which writes them, and the
     * getters below, which read them; both sides must use the same key.
     */
    protected static final String ARG_TITLE = "title";
    protected static final String ARG_MESSAGE = "message";
    protected static final String ARG_POSITIVE_BUTTON = "positive_button";
    protected static final String ARG_NEGATIVE_BUTTON = "negative_button";
    protected static final String ARG_NEUTRAL_BUTTON = "neutral_button";
    private static String ARG_ITEMS = "items";
    private static final String ARG_CHECKED = "checked";
    /**
     * This mRequestCode is set by the starter as a convenience to separate its
     * results from others' .
     */
    protected int mRequestCode;
    /**
     * Holds only the checkboxes, in item order, so a child's index equals its item's index;
     * getCheck relies on this, which is why the message view goes into a separate outer container.
     */
    private LinearLayout mLinearLayout;

    /**
     * Entry point for callers; the returned builder creates and shows a CheckDialogFragment from
     * the values set on it.
     */
    public static SimpleDialogBuilder createBuilder(Context context,
                                                    FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager,
                CheckDialogFragment.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            // With a target fragment, the request code is the one given when the target was set.
            mRequestCode = getTargetRequestCode();
        } else {
            Bundle args = getArguments();
            if (args != null) {
                // Without a target, the code comes from the "request_code" argument; it stays 0
                // when there are no arguments or the key is absent.
                mRequestCode = args.getInt("request_code", 0);
            }
        }
    }

    @Override
    protected BaseDialogFragment.Builder configure(BaseDialogFragment.Builder builder) {
        String title = getTitle();
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        mLinearLayout = new LinearLayout(getActivity());
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels: 30 left, 5 top, 10 right, 5 bottom, shared by every
        // checkbox.
        lp.setMargins(30, 5, 10, 5);
        // The message line is added only when the message is non-empty, above the checkboxes.
        if (!TextUtils.isEmpty(getMessage())) {
            TextView textView = new TextView(getActivity());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(0xff32393d);
            textView.setText(getMessage());
            container.addView(textView);
        }
        // Both arrays must be set on the builder, because both lengths are read here.
        String[] items = getItems();
        int[] checkeds = getChecked();
        for (int i = 0; i < items.length; i++) {
            CheckBox checkBox = new CheckBox(getActivity());
            checkBox.setText(items[i]);
            // Marks box i checked if i appears anywhere in the checked array; with items {a,b,c}
            // and checked {0,2}, boxes a and c start checked. Indices outside the item range match
            // nothing, and duplicates are harmless because of the break.
            for (int j = 0; j < checkeds.length; j++) {
                if (i == checkeds[j]) {
                    checkBox.setChecked(true);
                    break;
                }
            }
            mLinearLayout.addView(checkBox, lp);
        }
        container.addView(mLinearLayout);
        builder.setCustomView(container);

        String positiveButtonText = getPositiveButtonText();
        // A button is shown only when its label is non-empty; prepareArguments can supply a
        // default positive label.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            builder.setPositiveButton(positiveButtonText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is looked up at click time, so it reflects the current
                            // host rather than one captured when the dialog was built.
                            ICheckDialogListener listener = getDialogListener();
                            if (listener != null) {
                                listener.onPositiveButtonClicked(mRequestCode,
                                        getCheck());
                            }
                            // The dialog closes even when no listener is found.
                            dismiss();
                        }
                    });
        }
        String negativeButtonText = getNegativeButtonText();
        if (!TextUtils.isEmpty(negativeButtonText)) {
            builder.setNegativeButton(negativeButtonText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ICheckDialogListener listener = getDialogListener();
                            if (listener != null) {
                                listener.onNegativeButtonClicked(mRequestCode,
                                        getCheck());
                            }
                            dismiss();
                        }
                    });
        }
        String neutralButtonText = getNeutralButtonText();
        if (!TextUtils.isEmpty(neutralButtonText)) {
            builder.setNeutralButton(neutralButtonText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ICheckDialogListener listener = getDialogListener();
                            if (listener != null) {
                                listener.onNeutralButtonClicked(mRequestCode,
                                        getCheck());
                            }
                            dismiss();
                        }
                    });
        }
        return builder;
    }

    /**
     * Returns the indices of checked boxes in ascending order, for example [1, 2] when the second
     * and third boxes are ticked, or an empty list when none are. The cast assumes mLinearLayout
     * holds only CheckBox children.
     */
    private ArrayList<Integer> getCheck() {
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
            CheckBox item = (CheckBox) mLinearLayout.getChildAt(i);
            if (item.isChecked()) {
                arrayList.add(i);
            }
        }
        return arrayList;
    }

    protected CharSequence getMessage() {
        // Each getter reads the argument Bundle directly, so arguments must be attached before
        // configure runs.
        return getArguments().getCharSequence(ARG_MESSAGE);
    }

    protected String getTitle() {
        return getArguments().getString(ARG_TITLE);
    }

    protected String getPositiveButtonText() {
        return getArguments().getString(ARG_POSITIVE_BUTTON);
    }

    protected String getNegativeButtonText() {
        return getArguments().getString(ARG_NEGATIVE_BUTTON);
    }

    protected String getNeutralButtonText() {
        return getArguments().getString(ARG_NEUTRAL_BUTTON);
    }

    protected String[] getItems() {
        return getArguments().getStringArray(ARG_ITEMS);
    }

    protected int[] getChecked() {
        return getArguments().getIntArray(ARG_CHECKED);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling reports no selection, only the request code.
        super.onCancel(dialog);
        ISimpleDialogCancelListener listener = getCancelListener();
        if (listener != null) {
            listener.onCancelled(mRequestCode);
        }
    }

    protected ICheckDialogListener getDialogListener() {
        // When a target fragment is set, only it is checked; the activity is not consulted even if
        // the target lacks the interface. The result is null when neither candidate implements it.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            if (targetFragment instanceof ICheckDialogListener) {
                return (ICheckDialogListener) targetFragment;
            }
        } else if (getActivity() instanceof ICheckDialogListener) {
            return (ICheckDialogListener) getActivity();
        }
        return null;
    }

    protected ISimpleDialogCancelListener getCancelListener() {
        // Resolves the cancel listener with the same target-first rule as getDialogListener.
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            if (targetFragment instanceof ISimpleDialogCancelListener) {
                return (ISimpleDialogCancelListener) targetFragment;
            }
        } else if (getActivity() instanceof ISimpleDialogCancelListener) {
            return (ISimpleDialogCancelListener) getActivity();
        }
        return null;
    }

    /**
     * Collects the dialog's settings and turns them into the argument Bundle that the fragment
     * reads.
     */
    public static class SimpleDialogBuilder extends
            BaseDialogBuilder<SimpleDialogBuilder> {
        private String mTitle;
        private CharSequence mMessage;
        private String mPositiveButtonText;
        private String mNegativeButtonText;
        private String mNeutralButtonText;
        private String[] items;
        private int[] checked;
        /**
         * True unless hideDefaultButton(true) is called; controls whether a close label is
         * supplied when no positive or negative label is set.
         */
        private boolean mShowDefaultButton = true;

        protected SimpleDialogBuilder(Context context,
                                      FragmentManager fragmentManager,
                                      Class<? extends CheckDialogFragment> clazz) {
            super(context, fragmentManager, clazz);
        }

        @Override
        protected SimpleDialogBuilder self() {
            return this;
        }

        public SimpleDialogBuilder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public SimpleDialogBuilder setTitle(int resId) {
            // Resource variants resolve the string immediately through the builder's context.
            mTitle = mContext.getString(resId);
            return this;
        }

        public SimpleDialogBuilder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public SimpleDialogBuilder setItems(String[] items) {
            this.items = items;
            return this;
        }

        /**
         * Takes zero-based indices into the array given to setItems.
         */
        public SimpleDialogBuilder setChecked(int[] items) {
            this.checked = items;
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(int resId) {
            mPositiveButtonText = mContext.getString(resId);
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(String positiveButtonText) {
            mPositiveButtonText = positiveButtonText;
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(int resId) {
            mNegativeButtonText = mContext.getString(resId);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(String negativeButtonText) {
            mNegativeButtonText = negativeButtonText;
            return this;
        }

        public SimpleDialogBuilder setNeutralButtonText(int resId) {
            mNeutralButtonText = mContext.getString(resId);
            return this;
        }

        public SimpleDialogBuilder setNeutralButtonText(String neutralButtonText) {
            mNeutralButtonText = neutralButtonText;
            return this;
        }

        public SimpleDialogBuilder hideDefaultButton(boolean mbool) {
            // Passing true suppresses the default close button that prepareArguments would
            // otherwise add.
            this.mShowDefaultButton = !mbool;
            return this;
        }

        @Override
        protected Bundle prepareArguments() {
            // The default applies only when neither a positive nor a negative label is set; a
            // neutral label alone does not stop it. For example, setting only a neutral label
            // "Later" still produces a positive close button. The default is written into
            // mPositiveButtonText, so the builder keeps it afterwards.
            if (mShowDefaultButton && mPositiveButtonText == null
                    && mNegativeButtonText == null) {
                mPositiveButtonText = mContext
                        .getString(R.string.dialog_close);
            }
            // The keys written here must match those read by the fragment's getters.
            Bundle args = new Bundle();
            args.putCharSequence(ARG_MESSAGE, mMessage);
            args.putString(ARG_TITLE, mTitle);
            args.putString(ARG_POSITIVE_BUTTON, mPositiveButtonText);
            args.putString(ARG_NEGATIVE_BUTTON, mNegativeButtonText);
            args.putString(ARG_NEUTRAL_BUTTON, mNeutralButtonText);
            args.putStringArray(ARG_ITEMS, items);
            args.putIntArray(ARG_CHECKED, checked);
            return args;
        }
    }
}

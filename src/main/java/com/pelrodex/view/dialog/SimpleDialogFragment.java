/*
 * Message dialog with up to three buttons. The Builder puts the title, message and labels in the
 * arguments, and configure adds each non-empty part, wiring positive, negative and neutral
 * listeners that each hold this fragment. onActivityCreated reads requestCode and a Params from
 * the target fragment or the arguments. Both cancel and the neutral button report that pair back.
 */
package com.pelrodex.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

/**
 * 一般弹窗
 */
public class SimpleDialogFragment extends BaseDialogFragment {

    //MessageSendCallback回调接口
    protected MessageSendCallback listener;
    /**
     * From the target's request code when a target exists, otherwise the "request_code" argument
     * with default 0.
     */
    protected int requestCode;
    /**
     * Read from the "request_pos" argument. It stays null when that key or the arguments are
     * missing.
     */
    protected Params params;


    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager, SimpleDialogFragment.class);
    }


    protected CharSequence getMessage() {
        return getArguments().getCharSequence("message");
    }

    protected String getTitle() {
        return getArguments().getString("title");
    }

    protected String getPositiveButton() {
        return getArguments().getString("positive_button");
    }

    protected String getNegativeButton() {
        return getArguments().getString("negative_button");
    }

    protected String getNeutralButton() {
        return getArguments().getString("neutral_button");
    }


    protected CancelCallback getCancelListener() {
        // When a target fragment is set, only it is checked. The activity is consulted only
        // without a target, and the result is null when nothing implements CancelCallback.
        final Fragment target = getTargetFragment();
        if (target != null) {
            if (target instanceof CancelCallback) {
                return (CancelCallback) target;
            }
        } else {
            if (getActivity() instanceof CancelCallback) {
                return (CancelCallback) getActivity();
            }
        }
        return null;
    }


    protected MessageSendCallback getListener() {
        // The explicit listener field wins over the target and the activity. Otherwise the same
        // target-then-activity rule as getCancelListener applies, including null when a target
        // exists but does not implement MessageSendCallback.
        if (listener != null) {
            return listener;
        }
        final Fragment target = getTargetFragment();
        if (target != null) {
            if (target instanceof MessageSendCallback) {
                return (MessageSendCallback) target;
            }
        } else {
            if (getActivity() instanceof MessageSendCallback) {
                return (MessageSendCallback) getActivity();
            }
        }
        return null;
    }

    @Override
    protected BaseDialogFragment.Builder configure(BaseDialogFragment.Builder builder) {
        final String title = getTitle();
        final CharSequence message = getMessage();
        final String positiveButton = getPositiveButton();
        final String negativeButton = getNegativeButton();
        final String neutralButton = getNeutralButton();

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A null or empty message shows no message area. Likewise each button appears only with a
        // non-empty label.
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (!TextUtils.isEmpty(positiveButton)) {
            builder.setPositiveButton(positiveButton, new SimpleDialogPositiveListener(this));
        }
        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton, new SimpleDialogNegativeListener(this));
        }
        if (!TextUtils.isEmpty(neutralButton)) {
            // The neutral button reports through onSendFailed and then dismisses.
            builder.setNeutralButton(neutralButton, new SimpleDialogButtonListener(this));
        }
        return builder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getTargetFragment() != null) {
            requestCode = getTargetRequestCode();
            // The target path still takes params from the arguments, but skips them when the
            // arguments are null.
            if (getArguments() == null) return;
            params = getArguments().getParcelable("request_pos");

        } else {
            final Bundle bundle = getArguments();
            if (bundle == null) return;
            requestCode = bundle.getInt("request_code", 0);
            params = bundle.getParcelable("request_pos");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        final CancelCallback callback = getCancelListener();
        if (callback != null) {
            // params may be null here when no "request_pos" was supplied.
            callback.onDialogCancel(requestCode, params);
        }
    }


    public static class Builder extends DialogBuilder {
        private CharSequence message;
        private String title;
        private String positiveButton;
        private String negativeButton;
        private String neutralButton;

        protected Builder(Context context, FragmentManager fragmentManager, Class clazz) {
            super(context, fragmentManager, clazz);
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        @Override
        public SimpleDialogFragment create() {
            // Narrows the return type so callers get a SimpleDialogFragment without casting. The
            // cast relies on the Builder being made for SimpleDialogFragment, as createBuilder
            // does.
            return (SimpleDialogFragment) super.create();
        }

        @Override
        protected Bundle createArguments() {
            // Unset fields are stored as null, and configure then skips those parts.
            final Bundle bundle = new Bundle();
            bundle.putCharSequence("message", message);
            bundle.putString("title", title);
            bundle.putString("positive_button", positiveButton);
            bundle.putString("negative_button", negativeButton);
            bundle.putString("neutral_button", neutralButton);
            return bundle;
        }

        public Builder setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return getSelf();
        }

        protected Builder getSelf() {
            return this;
        }

        @Override
        protected DialogBuilder build() {
            return getSelf();
        }
    }
}

/*
 * Builds an AlertDialog from a title, message and optional positive and negative texts that the
 * nested builder stores in the arguments, and routes each button click through report(). report()
 * picks a host (the builder's listener, else the target fragment, else the activity) and a request
 * code. It then calls whichever of the two listener interfaces the host implements: the imported
 * one with only the code, or the com.evvenix.support.lib.dialogs one with the code and null. The
 * builder's show() sets the listener, cancelability and target on a new fragment before showing
 * it.
 */
package com.evvenix.lol.support.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.evvenix.lol.toolbox.support.lib.dialogs.ISimpleDialogListener;

/** A title, message and up to two buttons; a click is reported to the target fragment or the activity by request code. */
public class SimpleDialogFragment extends DialogFragment {

    /**
     * Set only by the builder and not kept in the arguments, so after recreation the host lookup
     * falls to the target fragment or the activity.
     */
    private com.evvenix.support.lib.dialogs.ISimpleDialogListener listener;

    public static SimpleDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new SimpleDialogBuilder(context, fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getCharSequence("title")).setMessage(args.getCharSequence("message"));
        // A button is added only when its text was set; with neither set, the dialog shows no
        // buttons.
        if (args.getCharSequence("positive") != null) {
            builder.setPositiveButton(args.getCharSequence("positive"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    report(which);
                }
            });
        }
        if (args.getCharSequence("negative") != null) {
            builder.setNegativeButton(args.getCharSequence("negative"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    report(which);
                }
            });
        }
        return builder.create();
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; anything other than positive is
     * reported as a negative click.
     */
    private void report(int which) {
        // A listener given to the builder wins even when a target fragment exists.
        Object host = listener != null ? listener : getTargetFragment() != null ? getTargetFragment() : getActivity();
        // With a target, the code comes from setTargetFragment; otherwise it comes from the
        // "request_code" argument, which is 0 when setRequestCode was never called.
        int code = getTargetFragment() != null ? getTargetRequestCode() : getArguments().getInt("request_code");
        // The imported interface is checked first, so a host implementing both receives only the
        // one-argument calls; a host implementing neither is not told of the click.
        if (host instanceof ISimpleDialogListener) {
            ISimpleDialogListener listener = (ISimpleDialogListener) host;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                listener.onPositiveButtonClicked(code);
            } else {
                listener.onNegativeButtonClicked(code);
            }
        } else if (host instanceof com.evvenix.support.lib.dialogs.ISimpleDialogListener) {
            com.evvenix.support.lib.dialogs.ISimpleDialogListener listener = (com.evvenix.support.lib.dialogs.ISimpleDialogListener) host;
            if (which == DialogInterface.BUTTON_POSITIVE) {
                listener.onPositiveButtonClicked(code, null);
            } else {
                listener.onNegativeButtonClicked(code, null);
            }
        }
    }

    public static class SimpleDialogBuilder {
        private final Context context;
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private String tag = "simple_dialog";
        private Fragment target;
        private com.evvenix.support.lib.dialogs.ISimpleDialogListener listener;
        private boolean cancelable = true;

        SimpleDialogBuilder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public SimpleDialogBuilder setTitle(CharSequence title) {
            args.putCharSequence("title", title);
            return this;
        }

        /**
         * The resource overloads look the text up through the builder's context when called and
         * store the resolved text.
         */
        public SimpleDialogBuilder setTitle(int resId) {
            return setTitle(context.getText(resId));
        }

        public SimpleDialogBuilder setMessage(CharSequence message) {
            args.putCharSequence("message", message);
            return this;
        }

        public SimpleDialogBuilder setMessage(int resId) {
            return setMessage(context.getText(resId));
        }

        public SimpleDialogBuilder setPositiveButton(CharSequence text) {
            args.putCharSequence("positive", text);
            return this;
        }

        public SimpleDialogBuilder setPositiveButtonText(CharSequence text) {
            return setPositiveButton(text);
        }

        public SimpleDialogBuilder setPositiveButtonText(int resId) {
            return setPositiveButton(context.getText(resId));
        }

        public SimpleDialogBuilder setNegativeButton(CharSequence text) {
            args.putCharSequence("negative", text);
            return this;
        }

        public SimpleDialogBuilder setNegativeButtonText(CharSequence text) {
            return setNegativeButton(text);
        }

        public SimpleDialogBuilder setNegativeButtonText(int resId) {
            return setNegativeButton(context.getText(resId));
        }

        public SimpleDialogBuilder setRequestCode(int requestCode) {
            args.putInt("request_code", requestCode);
            return this;
        }

        public SimpleDialogBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Also stores the code as "request_code", so show() passes it to setTargetFragment and
         * report() gets the same value by either route.
         */
        public SimpleDialogBuilder setTargetFragment(Fragment fragment, int requestCode) {
            target = fragment;
            return setRequestCode(requestCode);
        }

        public SimpleDialogBuilder setISimpleDialogListener(com.evvenix.support.lib.dialogs.ISimpleDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public SimpleDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The target, when set, is attached with the stored request code before the fragment is
         * shown under the current tag.
         */
        public DialogFragment show() {
            SimpleDialogFragment fragment = new SimpleDialogFragment();
            fragment.setArguments(args);
            fragment.listener = listener;
            fragment.setCancelable(cancelable);
            if (target != null) {
                fragment.setTargetFragment(target, args.getInt("request_code"));
            }
            fragment.show(fragmentManager, tag);
            return fragment;
        }
    }
}

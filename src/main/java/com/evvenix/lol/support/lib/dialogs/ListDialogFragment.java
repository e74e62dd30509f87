package com.evvenix.lol.support.lib.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.evvenix.lol.toolbox.support.lib.dialogs.IListDialogListener;

/** A titled list of items; the picked item is reported to the listener, the cancel button closes it. */
public class ListDialogFragment extends DialogFragment {
    private IListDialogListener listener;

    public static a a(Context context, FragmentManager fragmentManager) {
        return new a(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[] items = getArguments().getStringArray("items");
        return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getCharSequence("title"))
                .setNegativeButton(getArguments().getCharSequence("cancel"), null)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IListDialogListener target = resolveListener();
                        if (target != null) target.onListItemSelected(items[which], which);
                    }
                }).create();
    }

    private IListDialogListener resolveListener() {
        if (listener != null) return listener;
        if (getTargetFragment() instanceof IListDialogListener) return (IListDialogListener) getTargetFragment();
        if (getActivity() instanceof IListDialogListener) return (IListDialogListener) getActivity();
        return null;
    }

    /** The builder under its short names: b title, c cancel text, a items, a listener, e() show. */
    public static class a {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private IListDialogListener listener;

        a(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public a b(CharSequence title) {
            args.putCharSequence("title", title);
            return this;
        }

        public a c(CharSequence cancel) {
            args.putCharSequence("cancel", cancel);
            return this;
        }

        public a a(String[] items) {
            args.putStringArray("items", items);
            return this;
        }

        public a a(IListDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public DialogFragment e() {
            ListDialogFragment fragment = new ListDialogFragment();
            fragment.setArguments(args);
            fragment.listener = listener;
            fragment.show(fragmentManager, "list_dialog");
            return fragment;
        }
    }
}

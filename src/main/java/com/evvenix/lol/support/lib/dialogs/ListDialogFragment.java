/*
 * Shows an AlertDialog whose title, cancel text and string items come from the arguments bundle
 * filled by the nested builder; tapping an item passes its text and index to a listener. The
 * listener is looked up at click time: the builder's one, else the target fragment, else the host
 * activity, when either implements IListDialogListener.
 */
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
    /**
     * Kept only on this instance, not in the arguments, so a fragment the system recreates has it
     * null and falls back to the target fragment or activity.
     */
    private IListDialogListener listener;

    public static ListDialogBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new ListDialogBuilder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the click callback below reads the same array the dialog displays.
        final String[] items = getArguments().getStringArray("items");
        return new AlertDialog.Builder(getActivity()).setTitle(getArguments().getCharSequence("title"))
                .setNegativeButton(getArguments().getCharSequence("cancel"), null)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IListDialogListener target = resolveListener();
                        // which is the tapped position in items, so the text and the index
                        // reported always match.
                        if (target != null) target.onListItemSelected(items[which], which);
                    }
                }).create();
    }

    /**
     * Returns null when no candidate implements the interface; the click is then dropped.
     */
    private IListDialogListener resolveListener() {
        if (listener != null) return listener;
        if (getTargetFragment() instanceof IListDialogListener) return (IListDialogListener) getTargetFragment();
        if (getActivity() instanceof IListDialogListener) return (IListDialogListener) getActivity();
        return null;
    }

    public static class ListDialogBuilder {
        private final FragmentManager fragmentManager;
        private final Bundle args = new Bundle();
        private IListDialogListener listener;

        ListDialogBuilder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public ListDialogBuilder setTitle(CharSequence title) {
            args.putCharSequence("title", title);
            return this;
        }

        public ListDialogBuilder setCancelButtonText(CharSequence cancel) {
            args.putCharSequence("cancel", cancel);
            return this;
        }

        public ListDialogBuilder setItems(String[] items) {
            args.putStringArray("items", items);
            return this;
        }

        public ListDialogBuilder setListener(IListDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates, shows and returns a new fragment, always under the tag "list_dialog".
         */
        public DialogFragment show() {
            ListDialogFragment fragment = new ListDialogFragment();
            fragment.setArguments(args);
            fragment.listener = listener;
            fragment.show(fragmentManager, "list_dialog");
            return fragment;
        }
    }
}

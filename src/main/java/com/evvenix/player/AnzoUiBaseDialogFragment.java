/*
 * Base class for dialog fragments with no title bar and a transparent window background.
 * onCreateDialog keeps the built dialog in mDialog. onViewCreated clears the window background.
 * onDismiss forwards to the optional dismissListener. Subclasses supply the content view and read
 * contentMessage. showStyleDialog and showCheckInDialog display the fragment by removing and
 * re-adding it in one transaction that is committed with state loss allowed.
 */
package com.evvenix.player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

public abstract class AnzoUiBaseDialogFragment extends DialogFragment {

    protected Dialog mDialog;
    protected FragmentActivity activity;
    protected String contentMessage;

    /**
     * Returns the dialog stored by onCreateDialog, which is null before that has run.
     */
    public Dialog getDialog() {
        return mDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is set, which DialogFragment does
        // after this method returns.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return mDialog;
    }

    protected DialogInterface.OnDismissListener dismissListener;

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();

        //透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // A fully transparent background leaves only the inflated layout visible, with no default
        // dialog frame.
        window.setBackgroundDrawable(dw);
    }

    public void setContentMessage(String s) {
        contentMessage = s;
    }

    public void showCheckInDialog(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.remove(this);
        ft.add(this, tag);
        // This commit does not throw after onSaveInstanceState, but the transaction may be lost if
        // the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    public void showStyleDialog(FragmentActivity act) {
        // A null activity leaves the dialog unshown and the stored activity unchanged.
        if (act != null) {
            this.activity = act;
            // Every dialog shown this way shares the fixed tag "dialogFragment".
            showCheckInDialog(act.getSupportFragmentManager(), "dialogFragment");
        }
    }

}

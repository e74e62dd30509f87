/*
 * Base for the dialog fragments in this package. It keeps its own reference to the dialog it
 * creates, removes the window title and background, and forwards dismissals to an optional
 * listener. It also adds itself to a fragment manager in a single transaction. Subclasses store
 * their text through setters before showing, read mContentMessage when their view is created, and
 * call super.onViewCreated so the transparent background is applied.
 */
package com.pelrodex.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;

public abstract class AnzoUiBaseDialogFragment extends DialogFragment{

    /**
     * Set only in onCreateDialog; before that it is null, so getDialog returns null and isShowing
     * returns false.
     */
    protected Dialog mDialog;
    protected DialogInterface.OnDismissListener mDismissListener;
    protected String mContentMessage;
    public FragmentActivity mFragmentActivity;

    public String getContentMessage() {
        return mContentMessage;
    }

    @Override
    public Dialog getDialog() {
        // Returns the field captured in onCreateDialog, which nothing in this class clears.
        return mDialog;
    }

    public boolean isShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        }else {
            return false;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return mDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the framework's own dismiss handling; with no listener set, nothing more
        // happens.
        if(this.mDismissListener != null) {
            this.mDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getDialog must be non-null here, which holds once onCreateDialog has run before the view
        // is created.
        Window mWindow = getDialog().getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    public void setContentMessage(String content) {
        this.mContentMessage = content;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    public void showCheckInDialog(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Removes this instance and then adds it under tag in one transaction.
        // commitAllowingStateLoss does not throw after the activity has saved its state, but the
        // add can then be lost on restore.
        ft.remove(this);
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void showStyleDialog(FragmentActivity activity) {
        // A null activity quietly shows nothing and leaves mFragmentActivity unchanged.
        if (activity == null) {
            return;
        }
        mFragmentActivity = activity;
        // Every dialog shown through this method uses the same tag.
        showCheckInDialog(mFragmentActivity.getSupportFragmentManager(), "dialogFragment");
    }
}

/*
 * A two-button dialog built on the support DialogFragment with a custom layout. Its message and
 * button texts are stored by setters before it is shown and copied onto the views in
 * onViewCreated. Both buttons share one click listener, created in onCreate, which forwards to the
 * caller's left or right listener or dismisses the dialog when none is set. showStyleDialog adds
 * the fragment under a fixed tag, and onDismiss passes the dismissal on to an optional listener.
 */
package com.pelrodex.advert.download;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelrodex.advert.R;

public class AdvertDialogFragment extends DialogFragment {
    /**
     * Captured in onCreateDialog and returned by the getDialog override.
     */
    protected Dialog mDialog;

    protected String mContentMessage;

    protected FragmentActivity mFragmentActivity;

    private TextView mContentTv;

    private TextView mLeftButton;

    private TextView mRightButton;

    protected DialogInterface.OnDismissListener mDismissListener;

    private String mLeftButtonText;

    private String mRightButtonText;

    private View.OnClickListener mLeftClickListener;

    private View.OnClickListener mRightClickListener;

    /**
     * Shared by both buttons; it is null until onCreate runs.
     */
    private View.OnClickListener mClickListener;

    /**
     * Dispatches by view id, so a custom listener replaces the default dismiss rather than adding
     * to it.
     */
    private void createListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.dialog_button_left) {
                    if (mLeftClickListener != null) {
                        mLeftClickListener.onClick(v);
                    } else {
                        dismiss();
                    }
                } else if (id == R.id.dialog_button_right) {
                    if (mRightClickListener != null) {
                        mRightClickListener.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            }
        };
    }

    /**
     * Null or empty texts leave the layout's own default text in place.
     */
    private void initViewText() {
        if (!TextUtils.isEmpty(mContentMessage)) {
            mContentTv.setText(mContentMessage);
        }

        if (!TextUtils.isEmpty(mLeftButtonText)) {
            mLeftButton.setText(mLeftButtonText);
        }

        if (!TextUtils.isEmpty(mRightButtonText)) {
            mRightButton.setText(mRightButtonText);
        }
    }

    public String getContentMessage() {
        return mContentMessage;
    }

    /**
     * Returns the dialog captured in onCreateDialog, or null before that has run.
     */
    @Override
    public Dialog getDialog() {
        return mDialog;
    }

    public String getLeftButtonMessage() {
        return mLeftButtonText;
    }

    public String getRightButtonMessage() {
        return mRightButtonText;
    }


    /**
     * Reports false while no dialog has been created yet.
     */
    public boolean isShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the listener exists before onViewCreated attaches it to the buttons.
        createListener();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog's content is set up later in
        // the fragment lifecycle.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain dialog_button_left, dialog_button_right and dialog_content,
        // because onViewCreated uses all three without null checks.
        View view = inflater.inflate(R.layout.anzo_ui_dialog_1, container, false);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fully transparent window background, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0X00000000));
        mLeftButton = view.findViewById(R.id.dialog_button_left);
        mRightButton = view.findViewById(R.id.dialog_button_right);
        mContentTv = view.findViewById(R.id.dialog_content);

        // Texts are copied only here, so setter calls made after the view exists do not change
        // what is shown.
        initViewText();
        mLeftButton.setOnClickListener(mClickListener);
        mRightButton.setOnClickListener(mClickListener);
    }

    public void setContentMessage(String contentMessage) {
        mContentMessage = contentMessage;
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    public void setLeftButtonMessage(String leftButtonMessage) {
        mLeftButtonText = leftButtonMessage;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        mLeftClickListener = leftClickListener;
    }

    public void setRightButtonMessage(String rightButtonMessage) {
        mRightButtonText = rightButtonMessage;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        mRightClickListener = rightClickListener;
    }

    /**
     * Removes and re-adds this fragment in one transaction under the given tag; removing a
     * fragment that was never added has no effect. commitAllowingStateLoss lets the transaction
     * run even after the activity's state has been saved.
     */
    public void showCheckInDialog(FragmentManager manager,
                                     String dialogTag) {
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = this;
        ft.remove(prev);
        ft.add(this, dialogTag);

        ft.commitAllowingStateLoss();
    }

    /**
     * A null activity shows nothing; otherwise the dialog is added under the fixed tag
     * "dialogFragment".
     */
    public void showStyleDialog(final FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        mFragmentActivity = activity;
        showCheckInDialog(activity.getSupportFragmentManager(), "dialogFragment");
    }

}

/*
 * Shows a small titleless dialog with a text message and two buttons over a FragmentActivity. A
 * caller creates it, calls setMessage, then calls show2. onCreateView inflates the layout, and
 * onViewCreated passes that view to bindViews, which sets the text and wires the left button to
 * DismissClickListener and the right one to TaskCenterClickListener.
 */
package com.evvenix.net.converter;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.evvenix.net.R;

public class DialogHttpReturn extends DialogFragment {

    /**
     * Kept only in this field, not in the arguments bundle, so setMessage must run before the view
     * is created.
     */
    private String message;

    /**
     * A null activity makes this return without showing anything, so callers may pass the result
     * of an unchecked cast. Otherwise the dialog is shown through the support fragment manager
     * under a fixed tag.
     */
    public void show2(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null) {
            return;
        }
        show(fragmentActivity.getSupportFragmentManager(), "dialogFragment");

    }

    /**
     * Expects a view that contains all three ids from the dialog_httpreturn layout, because the
     * found views are used without null checks.
     */
    public void bindViews(View rootView) {
        TextView dialogContent = (TextView) rootView.findViewById(R.id.dialog_content);
        TextView dialogButtonLeft = (TextView) rootView.findViewById(R.id.dialog_button_left);
        TextView dialogButtonRight = (TextView) rootView.findViewById(R.id.dialog_button_right);
        dialogContent.setText(this.message);
        dialogButtonLeft.setText("知道了");
        dialogButtonRight.setText("继续做任务");
        dialogButtonLeft.setOnClickListener(new DismissClickListener(this));
        dialogButtonRight.setOnClickListener(new TaskCenterClickListener(this));
    }

    public void setMessage(String message){
        this.message=message;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar from the dialog the superclass built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Passes false for attach, because the fragment adds the returned view itself.
        View rootView = layoutInflater.inflate(R.layout.dialog_httpreturn, viewGroup, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

}

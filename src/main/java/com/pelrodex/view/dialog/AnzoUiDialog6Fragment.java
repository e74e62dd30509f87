/*
 * Shows a dialog with content text, left and right buttons and a separate close view, inflated
 * from anzo_ui_dialog_6. onCreate builds a single listener bound to this fragment. onViewCreated
 * first copies the content and button texts into the views, then attaches that one listener to all
 * three views. Empty or null texts leave the layout's own labels.
 */
package com.pelrodex.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.view.R;

public class AnzoUiDialog6Fragment extends AnzoUiBaseDialogFragment {
    private TextView leftButton;
    private TextView rightButton;
    private TextView contentTv;
    private String leftButtonText;
    private String rightButtonText;
    /**
     * Shared by the left, right and close views. It is created in onCreate so that it is ready
     * when onViewCreated attaches it.
     */
    private View.OnClickListener clickListener;

    View.OnClickListener leftClickListener;
    View.OnClickListener rightClickListener;
    View.OnClickListener closeClickListener;

    private void createListener() {
        this.clickListener = new AnzoUiDialog6ButtonListener(this);
    }

    private void initViewText() {
        // mContentMessage is inherited from the base class; an empty value keeps the layout text.
        if (!TextUtils.isEmpty(this.mContentMessage)) {
            this.contentTv.setText(this.mContentMessage);
        }

        if (!TextUtils.isEmpty(this.leftButtonText)) {
            this.leftButton.setText(this.leftButtonText);
        }

        if (!TextUtils.isEmpty(this.rightButtonText)) {
            this.rightButton.setText(this.rightButtonText);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.anzo_ui_dialog_6, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.leftButton = (TextView) view.findViewById(R.id.dialog_button_left);
        this.rightButton = (TextView) view.findViewById(R.id.dialog_button_right);
        this.contentTv = (TextView) view.findViewById(R.id.dialog_content);
        // Runs after the view lookups because it writes into those fields.
        this.initViewText();
        this.leftButton.setOnClickListener(this.clickListener);
        this.rightButton.setOnClickListener(this.clickListener);

        //close button
        View closeBtn = view.findViewById(R.id.close_dialog);
        // The close view gets the same listener instance as the two buttons rather than one of its
        // own.
        closeBtn.setOnClickListener(this.clickListener);
    }
}

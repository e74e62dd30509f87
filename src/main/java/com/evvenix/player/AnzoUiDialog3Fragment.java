/*
 * A single-button message dialog. onCreate builds a DialogButtonClickListener, onCreateView
 * inflates anzo_ui_dialog_3, and onViewCreated finds the content and button text views, fills them
 * and attaches that listener to the button. The text setters only store values, so they must be
 * called before the view is created to show up.
 */
package com.evvenix.player;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ijkplayer.R;

public class AnzoUiDialog3Fragment extends AnzoUiBaseDialogFragment {
    private TextView contentView;
    private TextView buttonView;
    private View.OnClickListener internalClickListener;
    private String buttonText;
    View.OnClickListener clickListener;

    /**
     * Built in onCreate, which runs before onViewCreated, so the listener exists when it is
     * attached to the button.
     */
    private void createListener() {
        internalClickListener = new DialogButtonClickListener(this);
    }

    private void initViewText() {
        // Null or empty values keep whatever text the layout defines.
        if (!TextUtils.isEmpty(contentMessage)) {
            contentView.setText(contentMessage);
        }

        if (!TextUtils.isEmpty(buttonText)) {
            buttonView.setText(buttonText);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setButtonText(String text) {
        this.buttonText = text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.anzo_ui_dialog_3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calling super first makes the dialog window background transparent.
        super.onViewCreated(view, savedInstanceState);
        buttonView = view.findViewById(R.id.dialog_button);
        contentView = view.findViewById(R.id.dialog_content);
        initViewText();
        // The button gets the internal DialogButtonClickListener, not clickListener directly.
        buttonView.setOnClickListener(internalClickListener);
    }
}

/*
 * Shows a content message, a description line and left and right buttons, built on the base dialog
 * fragment. The description and button texts are stored through setters and copied into the
 * inflated views in onViewCreated, so they must be set before the view is created. One listener
 * object, created in onCreate with this fragment, is attached to both buttons. Both buttons stay
 * as the layout defines their visibility.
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

public class AnzoUiDialog4Fragment extends AnzoUiBaseDialogFragment {


    private TextView leftButton;
    private TextView rightButton;
    private TextView contentText;
    private TextView descriptionText;

    private String leftButtonMessage;
    private String rightButtonMessage;
    private String descriptionMessage;

    private View.OnClickListener buttonListener;
    View.OnClickListener leftClickListener;
    View.OnClickListener rightClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the listener ahead of onViewCreated, which attaches it.
        createListener();
    }

    private void createListener() {
        buttonListener = new AnzoUiDialog4ButtonListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.anzo_ui_dialog_4, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Super applies the transparent window background first.
        super.onViewCreated(view, savedInstanceState);

        leftButton = view.findViewById(R.id.dialog_button_left);
        rightButton = view.findViewById(R.id.dialog_button_right);
        contentText = view.findViewById(R.id.dialog_content);
        descriptionText = view.findViewById(R.id.dialog_description);

        // Copies the stored texts once; later setter calls do not reach the views.
        initViewText();

        // The same listener instance receives clicks from both buttons.
        leftButton.setOnClickListener(buttonListener);
        rightButton.setOnClickListener(buttonListener);

    }

    private void initViewText() {
        // Only non-empty strings override the layout text; null or "" keeps the inflated default.
        if (!TextUtils.isEmpty(mContentMessage)) {
            contentText.setText(mContentMessage);
        }
        if (!TextUtils.isEmpty(descriptionMessage)) {
            descriptionText.setText(descriptionMessage);
        }
        if (!TextUtils.isEmpty(leftButtonMessage)) {
            leftButton.setText(leftButtonMessage);
        }
        if (!TextUtils.isEmpty(rightButtonMessage)) {
            rightButton.setText(rightButtonMessage);
        }
    }

    /**
     * Stores the text only; it is shown when onViewCreated runs.
     */
    public void setDescribtionMessage(String descriptionMsg) {
        this.descriptionMessage = descriptionMsg;
    }

    public void setLeftButtonMessage(String leftButtonMessage) {
        this.leftButtonMessage = leftButtonMessage;
    }

    public void setRightButtonMessage(String rightButtonMessage) {
        this.rightButtonMessage = rightButtonMessage;
    }

}

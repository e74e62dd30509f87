/*
 * Shows a content message, a description line and left and right buttons, built on the base dialog
 * fragment. Each text is kept in a field until onViewCreated copies it into the inflated views, so
 * the setters take effect only when called before the view is created. One listener object, made
 * in onCreate around this fragment, handles both buttons. The left and right click listeners sit
 * in package-private fields next to it.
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

public class AnzoUiDialog2Fragment extends AnzoUiBaseDialogFragment {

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

    /**
     * Applied to the left button in onViewCreated; nothing in this class changes it from VISIBLE.
     */
    private int leftButtonVisibility = View.VISIBLE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onViewCreated, which attaches it to both buttons.
        createListener();
    }

    private void createListener() {
        buttonListener = new AnzoUiDialog2ButtonListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.anzo_ui_dialog_2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Super makes the dialog window's background transparent.
        super.onViewCreated(view, savedInstanceState);

        leftButton = view.findViewById(R.id.dialog_button_left);
        rightButton = view.findViewById(R.id.dialog_button_right);
        contentText = view.findViewById(R.id.dialog_content);
        descriptionText = view.findViewById(R.id.dialog_description);

        // Reads the message fields once. Changing a message after this leaves the shown text as it
        // was.
        initViewText();

        leftButton.setVisibility(leftButtonVisibility);

        // Both buttons get the same listener instance.
        leftButton.setOnClickListener(buttonListener);
        rightButton.setOnClickListener(buttonListener);

    }

    private void initViewText() {
        // Each of the four texts is copied only when non-empty, so null or "" keeps the layout's
        // text. A dialog given only a content message shows the layout's default description and
        // button labels.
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

    public void setDescribtionMessage(String describtionMessage) {
        this.descriptionMessage = describtionMessage;
    }

    public void setLeftButtonMessage(String leftButtonMessage) {
        this.leftButtonMessage = leftButtonMessage;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightButtonMessage(String rightButtonMessage) {
        this.rightButtonMessage = rightButtonMessage;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

}

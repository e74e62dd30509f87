/*
 * Shows a content message, a description line and one right-hand button, built on the base dialog
 * fragment. The setters only store the texts in fields; onViewCreated copies them into the
 * inflated views. The setters must therefore be called before the dialog is shown, and later calls
 * do not change a visible dialog. The button is handled by one listener object, built in onCreate
 * around this fragment.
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

public class AnzoUiDialog10Fragment extends AnzoUiBaseDialogFragment {
    private TextView rightButton;
    private TextView contentText;
    private TextView descriptionText;

    private String rightButtonMessage;
    private String descriptionMessage;

    private View.OnClickListener buttonListener;
    /**
     * Package-private and only stored by this class; the button itself is wired to buttonListener.
     */
    View.OnClickListener rightClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onViewCreated, so the listener exists by the time it is attached to
        // the button.
        createListener();
    }

    private void createListener() {
        buttonListener = new AnzoUiDialog10ButtonListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.anzo_ui_dialog_10, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Super sets the transparent window background before the views are bound.
        super.onViewCreated(view, savedInstanceState);

        rightButton = view.findViewById(R.id.dialog_button_right);
        contentText = view.findViewById(R.id.dialog_content);
        descriptionText = view.findViewById(R.id.dialog_description);

        initViewText();

        rightButton.setOnClickListener(buttonListener);

    }

    private void initViewText() {
        // Each text is applied only when non-empty, so null or "" keeps the text defined in the
        // layout.
        if (!TextUtils.isEmpty(mContentMessage)) {
            contentText.setText(mContentMessage);
        }
        if (!TextUtils.isEmpty(descriptionMessage)) {
            descriptionText.setText(descriptionMessage);
        }
        if (!TextUtils.isEmpty(rightButtonMessage)) {
            rightButton.setText(rightButtonMessage);
        }
    }

    public void setDescribtionMessage(String describtionMessage) {
        this.descriptionMessage = describtionMessage;
    }

    public void setRightButtonMessage(String rightButtonMessage) {
        this.rightButtonMessage = rightButtonMessage;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

}

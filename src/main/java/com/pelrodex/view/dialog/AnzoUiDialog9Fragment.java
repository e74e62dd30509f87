/*
 * Shows a two-button dialog with content and description text from anzo_ui_dialog_9. Unlike the
 * sibling dialogs, onCreateView does all the setup: it finds the views, copies the stored texts in
 * and attaches the single button listener created in onCreate. The setters therefore take effect
 * only when they are called before the view is created. getDescriptionText reads back what the
 * description view actually shows, not the stored string.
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

public class AnzoUiDialog9Fragment extends AnzoUiBaseDialogFragment {
    private TextView leftButton;
    private TextView rightButton;
    private TextView contentTv;
    private TextView descriptionTv;
    private String leftButtonText;
    private String rightButtonText;
    private String descriptionMessage;
    /**
     * Built in onCreate and attached to both buttons in onCreateView, which runs later in the
     * lifecycle.
     */
    private View.OnClickListener clickListener;


    View.OnClickListener leftClickListener;
    View.OnClickListener rightClickListener;

    private void createListener() {
        this.clickListener = new AnzoUiDialog9ButtonListener(this);
    }

    private void initViewText() {
        // Empty or null values keep the layout's own text, for the content as for each field
        // below.
        if (!TextUtils.isEmpty(this.mContentMessage)) {
            this.contentTv.setText(this.mContentMessage);
        }

        if (!TextUtils.isEmpty(this.descriptionMessage)) {
            this.descriptionTv.setText(this.descriptionMessage);
        }

        if (!TextUtils.isEmpty(this.leftButtonText)) {
            this.leftButton.setText(this.leftButtonText);
        }

        if (!TextUtils.isEmpty(this.rightButtonText)) {
            this.rightButton.setText(this.rightButtonText);
        }
    }

    /**
     * Returns an empty string before the view exists. Afterwards it returns the view's text, which
     * is the layout default if no description was set.
     */
    public String getDescriptionText() {
        String descriptionMsg = "";
        if (this.descriptionTv != null) {
            // Converts the view's CharSequence, which may carry styling, into a plain String.
            descriptionMsg = String.valueOf(this.descriptionTv.getText());
        }
        return descriptionMsg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.anzo_ui_dialog_9, container, false);
        this.leftButton = (TextView) view.findViewById(R.id.dialog_button_left);
        this.rightButton = (TextView) view.findViewById(R.id.dialog_button_right);
        this.contentTv = (TextView) view.findViewById(R.id.dialog_content);
        this.descriptionTv = (TextView) view.findViewById(R.id.dialog_description);
        // Runs after the lookups above because it writes into those views.
        this.initViewText();
        this.leftButton.setOnClickListener(this.clickListener);
        this.rightButton.setOnClickListener(this.clickListener);
        return view;
    }

    public void setDescribtionMessage(String descriptionMsg) {
        // Only stored here; the text is shown when onCreateView next runs.
        this.descriptionMessage = descriptionMsg;
    }

    public void setLeftButtonMessage(String leftButtonMessage) {
        this.leftButtonText = leftButtonMessage;
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    public void setRightButtonMessage(String rightButtonMessage) {
        this.rightButtonText = rightButtonMessage;
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        this.rightClickListener = clickListener;
    }
}

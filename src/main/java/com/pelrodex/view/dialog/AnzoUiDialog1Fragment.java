/*
 * Shows a content message with a left and a right button, built on the base dialog fragment.
 * Button and content texts are stored through setters before showing and written to the inflated
 * views in onViewCreated. One listener object, created in onCreate with this fragment, is attached
 * to both buttons. The left and right click listeners are kept in package-private fields beside
 * it.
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

public class AnzoUiDialog1Fragment extends AnzoUiBaseDialogFragment {


    private TextView leftButton;
    private TextView rightButton;
    /**
     * Public, but null until onViewCreated has run, so outside code can change it only once the
     * dialog's view exists.
     */
    public TextView contentText;

    private String leftButtonMessage;
    private String rightButtonMessage;

    private View.OnClickListener buttonListener;
    View.OnClickListener leftClickListener;
    View.OnClickListener rightClickListener;

    /**
     * Applied to the left button in onViewCreated; no method in this class changes it from
     * VISIBLE.
     */
    private int leftButtonVisibility = View.VISIBLE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreate precedes onViewCreated, where the listener is attached.
        createListener();
    }

    private void createListener() {
        buttonListener = new AnzoUiDialog1ButtonListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.anzo_ui_dialog_1, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        leftButton = view.findViewById(R.id.dialog_button_left);
        rightButton = view.findViewById(R.id.dialog_button_right);
        contentText = view.findViewById(R.id.dialog_content);

        // Texts are written before the listeners are attached. A setter called after this point
        // changes only the field and not the visible text.
        initViewText();

        leftButton.setVisibility(leftButtonVisibility);

        // Both buttons share the one listener instance made in onCreate.
        leftButton.setOnClickListener(buttonListener);
        rightButton.setOnClickListener(buttonListener);

    }

    private void initViewText() {
        // Only non-empty values replace the layout's default text; null or "" leaves it as
        // inflated.
        if (!TextUtils.isEmpty(mContentMessage)) {
            contentText.setText(mContentMessage);
        }
        if (!TextUtils.isEmpty(leftButtonMessage)) {
            leftButton.setText(leftButtonMessage);
        }
        if (!TextUtils.isEmpty(rightButtonMessage)) {
            rightButton.setText(rightButtonMessage);
        }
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

/*
 * Shows a content message with a single button, built on the base dialog fragment. The button text
 * and click listener are stored through setters. A listener object, created in onCreate around
 * this fragment, is attached to the button in onViewCreated, where both texts are also copied into
 * the views.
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

public class AnzoUiDialog3Fragment extends AnzoUiBaseDialogFragment {

    private TextView button;
    private TextView contentText;

    private String buttonMessage;

    private View.OnClickListener buttonListener;
    /**
     * Package-private; set through setClickListener and only stored by this class.
     */
    View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setButtonMessage(String buttonMessage) {
        this.buttonMessage = buttonMessage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onViewCreated, so buttonListener is ready when the button is bound.
        createListener();
    }

    private void createListener() {
        buttonListener = new AnzoUiDialog3ButtonListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.anzo_ui_dialog_3, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        button = view.findViewById(R.id.dialog_button);
        contentText = view.findViewById(R.id.dialog_content);

        // Texts are copied once here, so the setters must run before the view is created.
        initViewText();

        button.setOnClickListener(buttonListener);
    }

    private void initViewText() {
        // An empty or null text leaves the layout's default in place.
        if (!TextUtils.isEmpty(mContentMessage)) {
            contentText.setText(mContentMessage);
        }
        if (!TextUtils.isEmpty(buttonMessage)) {
            button.setText(buttonMessage);
        }
    }

}

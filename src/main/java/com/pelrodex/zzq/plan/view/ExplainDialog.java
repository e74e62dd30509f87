/*
 * Shows an explanation dialog inflated from zzq_explain_layout. onCreate builds the confirm
 * listener; onViewCreated then binds the views, fills their text and attaches that listener to the
 * dialog_button view.
 */
package com.pelrodex.zzq.plan.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.view.dialog.AnzoUiBaseDialogFragment;
import com.pelrodex.zzq.R;

public class ExplainDialog extends AnzoUiBaseDialogFragment {
    private String explainText;
    private TextView titleView;
    private TextView contentView;
    private View.OnClickListener confirmListener;

    View.OnClickListener dismissListener;


    private void createListener() {
        confirmListener = new DialogButtonClickListener(this);
    }

    /**
     * Null or empty strings leave the layout's own text. explainText goes onto the dialog_button
     * view and mContentMessage onto dialog_content.
     */
    private void initViewText() {

        if (!TextUtils.isEmpty(mContentMessage)) {
            contentView.setText(mContentMessage);
        }
        if (!TextUtils.isEmpty(explainText)) {
            titleView.setText(explainText);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onViewCreated, which attaches confirmListener to the button.
        createListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         return inflater.inflate(R.layout.zzq_explain_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.dialog_button);
        contentView = view.findViewById(R.id.dialog_content);
        initViewText();
        titleView.setOnClickListener(confirmListener);
    }
}

/*
 * A dialog fragment that the user cannot cancel, built from the permission_dialog layout with a
 * message and two buttons. onCreate creates one shared DialogClickListener. onViewCreated then
 * finds the views, fills in any non-empty texts and attaches that listener to both buttons, which
 * run leftClickListener or rightClickListener or dismiss the dialog.
 */
package com.pelrodex.user.loltask.widget.permission;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.user.R;

public class PermissionDialog extends DialogFragment {
    protected String message;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private View.OnClickListener clickListener;
    private String leftButtonText;
    private String rightButtonText;

    /**
     * Null means the button only dismisses the dialog.
     */
    View.OnClickListener leftClickListener;
    View.OnClickListener rightClickListener;

    private void createListener() {
        clickListener = new DialogClickListener(this);
    }

    /**
     * A null or empty text leaves the layout's own text in place.
     */
    private void initViewText() {
        if (!TextUtils.isEmpty(message)) {
            contentView.setText(message);
        }

        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onViewCreated, so the listener already exists when it is attached to
        // both buttons.
        createListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.permission_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leftButton = view.findViewById(R.id.dialog_button_left);
        rightButton = view.findViewById(R.id.dialog_button_right);
        contentView = view.findViewById(R.id.dialog_content);
        // Back presses and outside taps cannot close the dialog, so only the button handling
        // closes it.
        setCancelable(false);
        // This must follow the findViewById calls above, since it writes into those views.
        initViewText();
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
    }
}

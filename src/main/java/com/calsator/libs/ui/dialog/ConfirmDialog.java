package com.calsator.libs.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsator.libs.R;

/**
 * Two-button confirmation dialog built through create, which stores a title and a
 * ConfirmDialogListener before the dialog is shown; onCreate then inflates the layout and binds
 * the views. The left button dismisses the dialog and calls onCancel, and the right one dismisses
 * it and calls onConfirm, in each case only when a listener is set.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener
{

    private ConfirmDialogListener listener;
    private String title;

    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;

    public ConfirmDialog(Context context)
    {
        super(context, R.style.qys_transparent_style_dialog);
    }

    public static ConfirmDialog create(Context context, String title, ConfirmDialogListener listener)
    {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.listener = listener;
        // These fields are read only in initViews during onCreate, so they must be set before the
        // dialog is first shown.
        dialog.title = title;
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qys_dialog_advert_normal);
        initViews();
    }

    public interface ConfirmDialogListener
    {
        void onCancel();

        void onConfirm();
    }

    private void initViews()
    {
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButton = (TextView) findViewById(R.id.bn_left);
        rightButton = (TextView) findViewById(R.id.bn_right);

        // A null or empty title falls back to the library's default string.
        if (TextUtils.isEmpty(title))
        {
            titleView.setText(R.string.qys_dialog_video);
        }
        else
        {
            titleView.setText(title);
        }

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.bn_left)
        {
            // Because dismissal comes first, the dialog is already closed when the listener runs.
            dismiss();
            if (listener != null)
            {
                listener.onCancel();
            }
        }
        else if (v.getId() == R.id.bn_right)
        {
            dismiss();
            if (listener != null)
            {
                listener.onConfirm();
            }
        }
    }
}

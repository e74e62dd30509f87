/*
 * Centered confirm dialog with a text and confirm and cancel buttons, all built in the
 * constructor. Callers register a Callback2 with setCallback. Both click listener classes read the
 * package-private listener field, and they close the dialog and call back only when it is set.
 * Back presses and outside touches close the dialog through the platform cancel path, which skips
 * these listeners.
 */
package com.evvenix.net.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvenix.net.R;

public class ConfirmDialog extends Dialog {

    private Context context;
    /**
     * Package-private so that ConfirmClickListener and CancelClickListener can read it. It is null
     * until setCallback runs.
     */
    Callback2 listener;
    private TextView contentText;
    private TextView confirmButton;
    private TextView cancelButton;
    private String content;

    public ConfirmDialog(Context context,String content) {
        super(context, R.style.dialog_transparent);
        this.context=context;
        this.content=content;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_common_confirm,null);
        Window window = this.getWindow();
        // Zero decor padding lets the inflated layout reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);

        // The content must be set before the findViewById lookups below, or they would find no
        // views.
        this.setContentView(view);
        this.contentText= (TextView) this.findViewById(R.id.tv_content);
        this.confirmButton= (TextView) this.findViewById(R.id.tv_confirm);
        this.cancelButton= (TextView) this.findViewById(R.id.tv_cancel);
        this.contentText.setText(this.content);
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public void setCallback(Callback2 listener){
        this.listener=listener;
    }

    public interface Callback2{
        void onConfirm();
        void onCancel();
    }

}

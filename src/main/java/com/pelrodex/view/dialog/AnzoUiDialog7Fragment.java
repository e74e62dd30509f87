/*
 * Shows a titled dialog with content text and a single close button, inflated from
 * anzo_ui_dialog_7. Callers set the title and content before display. onCreate creates the close
 * listener and reads the isPrivacy argument. onViewCreated binds the views and writes the texts;
 * for privacy dialogs it also blocks cancelling and hands key events to AnzoUiDialog7KeyListener.
 * The content lives in this class's own contentMessage field, set through setContentMessage2, not
 * in the inherited mContentMessage.
 */
package com.pelrodex.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrodex.view.R;

public class AnzoUiDialog7Fragment extends AnzoUiBaseDialogFragment {
    private TextView titleTv;
    private String titleMessage;
    /**
     * Default label, used until setCloseButtonText replaces it.
     */
    private String closeButtonText = "关闭";
    private TextView closeTv;
    private String contentMessage;
    private TextView contentTv;
    private boolean isPrivacy = false;
    View.OnClickListener clickListener;
    private View.OnClickListener closeClickListener;

    private void createListener() {
        this.closeClickListener = new AnzoUiDialog7CloseListener(this);
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.isPrivacy = bundle.getBoolean("isPrivacy", false);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCloseButtonText(String closeBtnText) {
        this.closeButtonText = closeBtnText;
        // Before onViewCreated the view is null, so only the field is kept and applied later. Once
        // the view exists, the label changes at once.
        if (this.closeTv != null) {
            this.closeTv.setText(closeBtnText);
        }
    }

    public void setContentMessage2(String contentMsg) {
        this.contentMessage = contentMsg;
    }

    /**
     * Returning false lets onViewCreated set the plain content. An override can style the view and
     * return true to keep its own text.
     */
    protected boolean changeDescToSpannableMessage(TextView textView) {
        return false;
    }

    public void setTitleMessage(String title) {
        this.titleMessage = title;
    }

    public String getContentMessage2() {
        return this.contentMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
        getBundleData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.anzo_ui_dialog_7, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleTv = (TextView) view.findViewById(R.id.dialog_text_title);
        this.contentTv = (TextView) view.findViewById(R.id.dialog_content);
        this.closeTv = (TextView) view.findViewById(R.id.dialog_btn_close);

        // The close listener was built in onCreate, so it already exists at this point.
        this.closeTv.setOnClickListener(this.closeClickListener);

        // A null title leaves the TextView empty, since TextView treats null text as empty.
        this.titleTv.setText(this.titleMessage);

        // The hook decides first; the stored plain content is written only when it returns false.
        if (!this.changeDescToSpannableMessage(contentTv)) {
            this.contentTv.setText(this.contentMessage);
        }
        // Applies the text stored by any setCloseButtonText call made before the view existed.
        this.closeTv.setText(this.closeButtonText);

        // A missing isPrivacy argument skips this, leaving the dialog's normal cancel behaviour.
        if (isPrivacy) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new AnzoUiDialog7KeyListener(this));
        }
    }
}

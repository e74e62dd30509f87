/*
 * Shows a two-button dialog with content and description text, built from the anzo_ui_dialog_5
 * layout. Callers set texts and listeners through the setters before the view exists. onCreate
 * builds the shared button listener and reads the isPrivacy argument; onViewCreated then finds the
 * views, optionally enlarges the description area, copies the stored texts in and attaches the
 * listener. Text set after onViewCreated is stored but not shown, because nothing here pushes it
 * to the views. With isPrivacy true, the dialog ignores outside touches, cancelling and the back
 * key.
 */
package com.pelrodex.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.R;

public class AnzoUiDialog5Fragment extends AnzoUiBaseDialogFragment {

    private String mLeftButtonText;
    private String mRightButtonText;
    private String mDescriptionMessage;
    /**
     * One listener instance, built in onCreate and attached to both buttons, so it receives
     * whichever button view was clicked.
     */
    private View.OnClickListener mClickListener;
    private TextView mLeftButton;
    private TextView mRightButton;
    private TextView mDescriptionTv;
    private TextView mContentTv;
    /**
     * Read only in onViewCreated, so setBigView must run before the view is created to take
     * effect.
     */
    private boolean isBigView;
    private boolean isPrivacy = false;


    View.OnClickListener mLeftClickListener;
    View.OnClickListener mRightClickListener;

    private void createListener() {
        this.mClickListener = new AnzoUiDialog5ButtonListener(this);
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key or a missing arguments bundle leaves isPrivacy false.
            this.isPrivacy = bundle.getBoolean("isPrivacy", false);
        }
    }

    private void initViewText() {
        // Empty or null strings are skipped, which leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(this.mContentMessage)) {
            this.mContentTv.setText(this.mContentMessage);
        }

        // The hook runs only for a non-empty description. When it returns true, the override has
        // already set the text and the plain string is not applied.
        if (!TextUtils.isEmpty(this.mDescriptionMessage) && !changeDescToSpannableMessage(this.mDescriptionTv)) {
            this.mDescriptionTv.setText(this.mDescriptionMessage);
        }

        if (!TextUtils.isEmpty(this.mLeftButtonText)) {
            this.mLeftButton.setText(this.mLeftButtonText);
        }

        if (!TextUtils.isEmpty(this.mRightButtonText)) {
            this.mRightButton.setText(this.mRightButtonText);
        }

        if (isPrivacy) {
            // Relies on the dialog already existing, which DialogFragment creates before it
            // inflates the view.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            // Swallow the back key so the privacy dialog cannot be dismissed
            getDialog().setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
                // Returning true consumes both the down and the up back events; every other key
                // returns false and keeps its normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Returns false here, so initViewText falls back to plain text. An override can set styled
     * text on the given view and return true to keep it.
     */
    protected boolean changeDescToSpannableMessage(TextView textView) {
        return false;
    }

    /**
     * Returns the stored string, not what the view currently shows.
     */
    public String getDescriptionMessage() {
        return this.mDescriptionMessage;
    }

    public String getLeftButtonMessage() {
        return this.mLeftButtonText;
    }

    public String getRightButtonMessage() {
        return this.mRightButtonText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with a black theme without a title bar.
        this.setStyle(0, android.R.style.Theme_Black_NoTitleBar);
        // The listener must exist before onViewCreated attaches it to the buttons.
        createListener();
        getBundleData();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.anzo_ui_dialog_5, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScrollView descriptionLayout = (ScrollView) view.findViewById(R.id.dialog_description_layout);
        if (isBigView) {
            ViewGroup.LayoutParams layoutParams = descriptionLayout.getLayoutParams();
            // Fixes the scroll area at 300 dp, converted to pixels for this context, in place of
            // the layout's own height.
            layoutParams.height = ScreenUtil2.dpToPx(300.0F, getContext());
            descriptionLayout.setLayoutParams(layoutParams);
        }
        this.mLeftButton = (TextView) view.findViewById(R.id.dialog_button_left);
        this.mRightButton = (TextView) view.findViewById(R.id.dialog_button_right);
        this.mContentTv = (TextView) view.findViewById(R.id.dialog_content);
        this.mDescriptionTv = (TextView) view.findViewById(R.id.dialog_description);
        // Must follow the findViewById calls above, since initViewText writes into those fields.
        this.initViewText();
        this.mLeftButton.setOnClickListener(this.mClickListener);
        this.mRightButton.setOnClickListener(this.mClickListener);
    }

    public void setBigView(boolean isBigView) {
        this.isBigView = isBigView;
    }

    public void setDescribtionMessage(String describtionMessage) {
        this.mDescriptionMessage = describtionMessage;
    }

    public void setLeftButtonMessage(String leftButtonMessage) {
        this.mLeftButtonText = leftButtonMessage;
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        this.mLeftClickListener = clickListener;
    }

    public void setRightButtonMessage(String rightButtonMessage) {
        this.mRightButtonText = rightButtonMessage;
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        this.mRightClickListener = clickListener;
    }

}

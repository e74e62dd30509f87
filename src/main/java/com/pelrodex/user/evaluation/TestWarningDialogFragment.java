/*
 * Shows the pre-test warning dialog with a single right button whose click handler the caller
 * supplies. The handler must be set before the view is created, since onCreateView attaches the
 * field's value at that moment. The message switches between two test tips based on a remote
 * feature switch and the isProp flag from newInstance.
 */
package com.pelrodex.user.evaluation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.device.UcmConfig;

import com.pelrodex.user.R;

public class TestWarningDialogFragment extends DialogFragment {
    private AppCompatTextView messageView;
    private AppCompatButton rightButton;
    private View.OnClickListener rightClickListener;
    private boolean isProp = false;

    /**
     * Stores isProp in the arguments bundle so it is still available after the fragment is
     * re-created.
     */
    public static TestWarningDialogFragment newInstance(boolean isProp) {
        TestWarningDialogFragment fragment = new TestWarningDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isProp", isProp);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be called before the view is created; a later call does not reach the button.
     */
    public void setRightClickListener(View.OnClickListener clickListener) {
        this.rightClickListener = clickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_dialog_evaluation_warning, container);
        rightButton = rootView.findViewById(R.id.btn_right);
        rightButton.setOnClickListener(rightClickListener);
        messageView = rootView.findViewById(R.id.tv_message);
        // Example: the switch on and isProp false selects the open test tip; any other combination
        // selects the close test tip.
        boolean isOpened = UcmConfig.getInstance().isFeatureEnabled("f_switch_store_beans");
        isProp = getArguments().getBoolean("isProp");
        messageView.setText((isOpened && !isProp) ? R.string.news_zd_ucm_tip_test_open : R.string.news_zd_ucm_tip_test_close);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the area behind to 70 percent and shows the dialog full width, content height,
        // centered.
        lp.dimAmount = 0.7f;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
    }


}

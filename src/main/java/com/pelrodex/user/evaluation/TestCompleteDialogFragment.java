/*
 * Shows the end-of-test dialog with a left and a right button whose click handlers the caller
 * supplies. Both handlers must be set before the view is created, because onCreateView attaches
 * whatever the fields hold at that moment. The message text and whether the left button appears
 * depend on a remote feature switch and on the isProp flag passed through newInstance. onStart
 * sizes the window each time the dialog becomes visible.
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

public class TestCompleteDialogFragment extends DialogFragment {
    private AppCompatTextView messageView;
    private AppCompatButton rightButton;
    private View.OnClickListener rightClickListener;
    private AppCompatButton leftButton;
    private View.OnClickListener leftClickListener;
    /**
     * Read from the arguments in onCreateView; the initial false is only seen before the view
     * exists.
     */
    private boolean isProp = false;

    /**
     * Keeps isProp in the arguments bundle so the flag survives fragment re-creation, which the
     * listener fields do not.
     */
    public static TestCompleteDialogFragment newInstance(boolean isProp) {
        TestCompleteDialogFragment fragment = new TestCompleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isProp", isProp);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setLeftClickListener(View.OnClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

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
        View rootView = inflater.inflate(R.layout.news_dialog_evaluation_complete, container);
        rightButton = rootView.findViewById(R.id.btn_right);
        rightButton.setOnClickListener(rightClickListener);
        leftButton = rootView.findViewById(R.id.btn_left);
        leftButton.setOnClickListener(leftClickListener);
        messageView = rootView.findViewById(R.id.tv_message);
        // Example: with the switch on and isProp false, the open tip shows and the left button is
        // visible; with the switch off or isProp true, the close tip shows and the left button is
        // removed from the layout.
        boolean isOpened = UcmConfig.getInstance().isFeatureEnabled("f_switch_store_beans");
        isProp = getArguments().getBoolean("isProp");
        messageView.setText((isOpened && !isProp) ? R.string.news_zd_ucm_tip_open : R.string.news_zd_ucm_tip_close);
        leftButton.setVisibility((isOpened && !isProp) ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is only non-null once the dialog exists, which holds by onStart.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.7f;
        // Full width and content height, centered, with the area behind dimmed to 70 percent.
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

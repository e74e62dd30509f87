/*
 * Shows a dialog with no title, two reward buttons and a close control. Callers set the top and
 * bottom click listeners, put the strings rewardNum and rewardNumB into the arguments, then call
 * showDialog. Once the view is inflated, onViewCreated clears the window background, and bindViews
 * fills the button labels and wires the two listeners plus a DialogCloseListener.
 */
package com.pelrodex.user.loltask.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pelrodex.user.R;

public class RewardDialogfragment extends DialogFragment {

    /**
     * Both listeners are read once in bindViews, so setTopClickListener and setBottomClickListener
     * take effect only when called before the view is created.
     */
    private View.OnClickListener topClickListener;
    private View.OnClickListener bottomClickListener;
    private TextView topButton;
    private TextView bottomButton;
    private String rewardNumB;
    private String rewardNum;

    public void showDialog(FragmentActivity activity) {
        // Without an activity there is no fragment manager to show through, so the call does
        // nothing.
        if (activity == null) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        this.show(fm, "dialogFragment");
    }

    public void setBottomClickListener(View.OnClickListener listener) {
        this.bottomClickListener = listener;
    }

    public void bindViews(View view) {
        topButton = (TextView) view.findViewById(R.id.dialog_button_top);
        bottomButton = (TextView) view.findViewById(R.id.dialog_button_bottom);
        try {
            // Values are cast to String, so an argument of another type throws. A missing
            // arguments bundle also throws. Both cases are swallowed, and the fields keep their
            // prior values.
            rewardNum = (String) getArguments().get("rewardNum");
            rewardNumB = (String) getArguments().get("rewardNumB");
        } catch (Exception e) {
        }
        topButton.setText("领取" + rewardNumB + "掌豆");
        bottomButton.setText("领取" + rewardNum + "金币");
        topButton.setOnClickListener(topClickListener);
        bottomButton.setOnClickListener(bottomClickListener);
        view.findViewById(R.id.close_dialog).setOnClickListener(new DialogCloseListener(this));
    }

    public void setTopClickListener(View.OnClickListener listener) {
        this.topClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before content is set, so the title is removed here at
        // dialog creation rather than in onViewCreated.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reward_dialog_layout,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews(view);
    }
}

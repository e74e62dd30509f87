/*
 * Bottom sheet fragment that shows the dialog_calctypeshow layout at a fixed height: screen height
 * minus dp_140. onCreate works out the height, and onCreateView wires the tvShouqi view to
 * dismiss. onStart applies the height to the window and the sheet and opens it fully expanded. A
 * tap outside the sheet or on tvShouqi closes it.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.ui.ScreenUtils;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;

public class DialogCalcTypeShow extends BottomSheetDialogFragment implements View.OnClickListener {
    private Activity activity;
    View rootView;
    /**
     * Example: a 1920 px screen with dp_140 at 420 px gives 1500 px.
     */
    private int sheetHeight;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvShouqi) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetTheme);
        int screenHeight = ScreenUtil2.getScreenHeight(activity);
        sheetHeight = screenHeight - ScreenUtils.getDimensionPixels(R.dimen.dp_140);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_calctypeshow, container, false);
        rootView.findViewById(R.id.tvShouqi).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog as its
        // dialog.
        BottomSheetDialog mDialog = (BottomSheetDialog) getDialog();
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, sheetHeight);
        window.setGravity(Gravity.BOTTOM);
        FrameLayout bottomSheet = (FrameLayout) mDialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        // The support library's sheet frame is made transparent so only the inflated layout's own
        // background shows.
        bottomSheet.setBackgroundColor(getResources().getColor(R.color.transparent));
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // Peek height equals the full height and hiding is off, so dragging down cannot shrink the
        // sheet to a strip or hide it.
        bottomSheetBehavior.setPeekHeight(sheetHeight);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

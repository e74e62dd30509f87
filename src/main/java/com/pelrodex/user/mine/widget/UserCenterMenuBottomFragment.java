/*
 * Bottom sheet with report and pull-black entries; taps on either entry go to one caller-supplied
 * listener, and then the sheet closes. The title and listener arrive through the constructor and
 * are used once the views are bound. initData labels the pull-black entry, and onStart sizes the
 * sheet to a third of the screen height and keeps it expanded.
 */
package com.pelrodex.user.mine.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evvenix.next.base.FastBottomSheetFragment;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.R2;

@SuppressLint("ValidFragment")
public class UserCenterMenuBottomFragment extends FastBottomSheetFragment {

    private String title;
    private View.OnClickListener itemClickListener;
    @BindView(R2.id.tvReport)
    TextView mTvReport;
    @BindView(R2.id.tvPullBlack)
    TextView mTvPullBlack;

    private int maxHeight;

    @SuppressLint("ValidFragment")
    public UserCenterMenuBottomFragment(String title, View.OnClickListener itemClickListener) {
        this.title = title;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title labels the pull-black entry; the report entry keeps its layout text.
        mTvPullBlack.setText(title);
        mTvReport.setOnClickListener(this);
        mTvPullBlack.setOnClickListener(this);
    }

    @Override
    protected void onViewClicked(View view, int id) {
        // The caller tells the entries apart by the view passed in; the listener must be non-null,
        // or this throws before dismiss runs.
        itemClickListener.onClick(view);
        dismiss();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_usercenter_bottom_option;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Integer arithmetic: for example, a 1920-pixel screen gives 640.
        maxHeight = ScreenUtil2.getScreenHeight(getActivity()) * 1 / 3;//设置 BottomSheetDialog 高度

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
        window.setGravity(Gravity.BOTTOM);

        FrameLayout frameLayout = (FrameLayout) dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        // Clears the default background of the sheet container.
        frameLayout.setBackgroundColor(getResources().getColor(com.pelrodex.base.R.color.transparent));
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from(frameLayout);
        // Peek height equals the window height and hiding is disabled, so dragging the sheet down
        // cannot close it; outside taps still can, through setCanceledOnTouchOutside above.
        mBehavior.setPeekHeight(maxHeight);
        mBehavior.setHideable(false);//禁止下滑隐藏
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);//设置默认展开
    }
}

/*
 * Bottom sheet that lets the user pick several values from a SummonerOptionBean and posts the
 * chosen positions through EventBus. The caller passes a type code, the option and a set of
 * positions; the field holds the caller's set object itself, not a copy. The adapter reads the set
 * to style cells, and item clicks go to MultipleChoiceItemClickListener, which receives this
 * fragment. Save posts type with the set and dismisses, cancel dismisses without posting, and
 * onStart sizes the sheet to one third of the screen height.
 */
package com.pelrodex.user.personalhome.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.indexed.IndexedValue;
import butterknife.BindView;
import butterknife.OnClick;

import com.evvenix.next.base.FastBottomSheetFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.personalhome.bean.SummonerOptionBean;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.List;

/**
 * 创建player底部弹出框.
 */
public class GamingInformationMultipleChoiceBottomFragment extends FastBottomSheetFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.btn_cancle)
    TextView mBtnCancle;
    @BindView(R.id.btn_save)
    TextView mBtnSave;
    @BindView(R.id.tv_num_choice_tips)
    TextView mTvNumChoiceTips;

    private int type;
    private SummonerOptionBean option;
    private List<SummonerOptionBean.ValueBean> values;
    /**
     * Holds adapter positions and is empty when the no-argument constructor is used. It is
     * package-visible so the adapter and the item listener can reach it.
     */
    HashSet<Integer> selectedPositions = new HashSet<>();
    BaseQuickAdapter<SummonerOptionBean.ValueBean, BaseViewHolder> adapter;

    public GamingInformationMultipleChoiceBottomFragment() {
    }

    /**
     * option must not be null because getValue is called on it at once. The passed set replaces
     * the default empty one.
     */
    @SuppressLint("ValidFragment")
    public GamingInformationMultipleChoiceBottomFragment(int type, SummonerOptionBean option, HashSet<Integer> selectedPositions) {
        this.type = type;
        this.option = option;
        this.selectedPositions = selectedPositions;
        this.values = this.option.getValue();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        adapter = new GamingInformationMultipleChoiceAdapter(this, R.layout.item_gaming_multiple_choice, values);
        // Four cells per row.
        mRvList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultipleChoiceItemClickListener(this));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_gameing_information_bottom_multiple_choice_user;
    }

    private int sheetHeight;

    @Override
    public void onStart() {
        super.onStart();
        //初始化高度
        sheetHeight = ScreenUtil2.getScreenHeight(this.getActivity()) * 1 / 3;
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, sheetHeight);
        window.setGravity(Gravity.BOTTOM);
        FrameLayout bottomSheet =
                (FrameLayout) dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getResources().getColor(com.pelrodex.base.R.color.transparent));
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(sheetHeight);
        behavior.setHideable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick({R.id.btn_cancle, R.id.btn_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel breaks out to dismiss without posting anything.
            case R.id.btn_cancle:
                break;
            case R.id.btn_save:
                // Save with an empty set returns early, so nothing is posted and the sheet stays
                // open.
                if (selectedPositions.size() == 0) {
                    return;
                }
                // Posts the set object itself, so the subscriber gets the same instance the sheet
                // and its caller hold. It holds positions, not value text.
                EventBus.getDefault().post(new IndexedValue<>(type, selectedPositions));
                break;
            default:
                // Any other id returns without dismissing.
                return;
        }
        dismiss();
    }
}

/*
 * Bottom sheet that lets the user pick one value from a SummonerOptionBean's list and reports it
 * through EventBus. The constructor takes a type code and the option, and initData shows the
 * option's values in a vertical list. An item click stores the tapped position in
 * selectedPosition, and save posts an IndexedValue pairing type with the chosen value's text, then
 * dismisses. onStart sizes the window and sheet to one third of the screen height each time the
 * sheet starts.
 */
package com.pelrodex.user.personalhome.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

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

import java.util.List;

/**
 * 创建player底部弹出框.
 */
public class GamingInformationListBottomFragment extends FastBottomSheetFragment {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Sent back as the first part of the posted IndexedValue; no other code here reads it.
     */
    private int type;
    private SummonerOptionBean option;
    private List<SummonerOptionBean.ValueBean> values;
    /**
     * -1 means nothing is chosen. It is package-visible so the adapter can read it and the item
     * listener can set it.
     */
    int selectedPosition = -1;
    BaseQuickAdapter<SummonerOptionBean.ValueBean, BaseViewHolder> adapter;

    public GamingInformationListBottomFragment() {
    }

    /**
     * option must not be null because getValue is called on it right away; the no-argument
     * constructor leaves option and values null.
     */
    @SuppressLint("ValidFragment")
    public GamingInformationListBottomFragment(int type, SummonerOptionBean option) {
        this.type = type;
        this.option = option;
        this.values = this.option.getValue();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        adapter = new GamingInformationListAdapter(this,  R.layout.item_gaming_simple_list, values);
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new GamingInformationListItemClickListener(this));
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_gameing_information_bottom_list;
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
        // design_bottom_sheet is the container view inside BottomSheetDialog; its background is
        // set to transparent here.
        FrameLayout bottomSheet =
                (FrameLayout) dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getResources().getColor(com.pelrodex.base.R.color.transparent));
        // Peek height equal to the window height, hiding turned off and the state forced to
        // expanded keep the sheet fully shown at its fixed height.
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
                // Save with no selection returns early, so nothing is posted and the sheet stays
                // open.
                if (selectedPosition == -1) {
                    return;
                }
                // Posts the chosen value's text, not its position.
                EventBus.getDefault().post(new IndexedValue<>(type, values.get(selectedPosition).getValue()));
                break;
            // Any other id returns without dismissing.
            default:
                return;
        }
        dismiss();
    }
}

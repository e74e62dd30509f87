/*
 * Bottom-sheet share dialog that starts with an empty platform list, which the caller fills. It
 * shows the platforms in a grid, and tapping a cell dismisses the sheet and passes that entry to
 * the listener. Callers configure it directly or through the builder's apply, then call
 * createView, then showAtBottom. The adapter copies the list inside createView, so platform
 * changes belong before that call.
 */
package com.evvenix.share.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.evvenix.share.R;
import com.evvenix.share.entity.PlatformDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 不带默认平台的底部分享dialog
 */

public class EmptyShareBottomDialog extends BottomSheetDialog {
    private int columnCount = 5;
    /**
     * Zero means unset, and getLayoutId then falls back to the default share layout.
     */
    private int layoutId;
    private int itemLayoutId;

    private NoScrollGridView listView;
    private PlatformGridAdapter adapter;

    private List<PlatformDetailBean> platforms;
    private OnEmptyPlatformClickListener listener;
    private Context context;
    private View contentView;

    public EmptyShareBottomDialog(@NonNull Context context) {
        super(context);
        this.context=context;
        // The list must exist first, because addPlatforms and setPlatforms do nothing while it is
        // null.
        initPlatforms();
    }

    public int getLayoutId(){
        if (layoutId==0){
            layoutId=R.layout.dialog_share;
        }
        return layoutId;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setListener(OnEmptyPlatformClickListener listener) {
        this.listener = listener;
    }

    public void addPlatforms(List<PlatformDetailBean> bean){
        if (platforms!=null&&bean!=null){
            platforms.addAll(bean);
        }
    }

    public void createView(){
        // The view is inflated without a parent and given to the superclass View overload of
        // setContentView. The int overload below only records an id.
        contentView= LayoutInflater.from(context).inflate(getLayoutId(),null,false);
        this.setContentView(contentView);
        contentView.findViewById(R.id.cancel).setOnClickListener((v)->hide());
        ((View)contentView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        initListView();
    }

    public void setItemLayoutId(int layoutId){
        this.itemLayoutId=layoutId;
    }

    /**
     * Replaces the contents in place and keeps the same list object. A null argument leaves the
     * list unchanged.
     */
    public void setPlatforms(List<PlatformDetailBean> platforms) {
        if (this.platforms != null && platforms != null) {
            this.platforms.clear();
            this.platforms.addAll(platforms);
        }
    }

    /**
     * 初始化分享对象
     */
    public void initPlatforms(){
        platforms=new ArrayList<>();
    }

    /**
     * 对第三方分享listView初始化
     */
    public void initListView() {
        // The grid is looked up in the content set by createView, so that call must come first.
        listView = (NoScrollGridView) findViewById(R.id.share_list);
        listView.setNumColumns(columnCount);
        adapter = new PlatformGridAdapter(this.getContext());
        adapter.setItemLayoutId(itemLayoutId);
        // Clicks index the dialog's own list, which holds the same order the adapter copied.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (platforms.size() < position) {
                return;
            }
            PlatformDetailBean bean = platforms.get(position);
            if (bean != null) {
                dismiss();
                listener.onPlatformClick(bean);
            }
        });
        // The adapter keeps the copy taken here, so refresh only redraws that copy.
        adapter.replacePlatforms(platforms);

        listView.setAdapter(adapter);
    }

    public void refresh(){
        adapter.notifyDataSetChanged();
    }

    /**
     * 使显示在底部
     */
    public void showAtBottom(){
        View parent = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Measuring with zero specs (UNSPECIFIED) gives the content's natural height. Using it as
        // the peek height makes the collapsed sheet show all of the content.
        contentView.measure(0,0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity=Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
        show();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Records only the id read by getLayoutId, so a layout can be chosen before createView
        // inflates it.
        this.layoutId=layoutResID;
    }

    /**
     * All fields are optional. apply copies only non-zero ids and non-empty lists, and it must run
     * before createView.
     */
    public static class EmptyShareDialogBuilder{
        public Context context;
        public int layoutId;
        public int itemLayoutId;
        public List<PlatformDetailBean> platforms;
        public List<PlatformDetailBean> extraPlatforms;

        public void apply(EmptyShareBottomDialog dialog){
            if (layoutId!=0) {
                dialog.setContentView(layoutId);
            }
            if (itemLayoutId!=0){
                dialog.setItemLayoutId(itemLayoutId);
            }
            if (platforms!=null&&!platforms.isEmpty()){
                dialog.addPlatforms(platforms);
            }

            if (extraPlatforms!=null&&!extraPlatforms.isEmpty()){
                // This runs after addPlatforms, so a non-empty extraPlatforms replaces the whole
                // list, including the platforms just added.
                dialog.setPlatforms(extraPlatforms);
            }
        }

    }

    /**
     * 分享平台的回调接口
     */
    public static interface OnEmptyPlatformClickListener {
        /**
         * 平台点击事件
         *
         * @param platformInfo
         */
        void onPlatformClick(PlatformDetailBean platformInfo);
    }
}

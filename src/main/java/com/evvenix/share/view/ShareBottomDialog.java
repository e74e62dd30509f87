/*
 * Bottom-sheet share dialog preloaded with five platforms, shown in a grid. Tapping a cell
 * dismisses the sheet and hands that entry to the listener. Callers adjust the list and layouts
 * directly or through ShareDialogBuilder.apply, then call createView to inflate the layout and
 * wire the grid, then showAtBottom. The adapter copies the list inside createView, so platform
 * changes must be made before that call.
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

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evvenix.share.R;
import com.evvenix.share.entity.PlatformDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ShareBottomDialog extends BottomSheetDialog {
    /**
     * Applied in initListView, so set it before createView. The five preset platforms fill one row
     * at the default of five.
     */
    private int columnCount = 5;
    /**
     * Zero means unset, and getLayoutId then uses the default share layout.
     */
    private int layoutId;
    /**
     * Handed to the adapter, where zero selects its default cell layout.
     */
    private int itemLayoutId;

    private NoScrollGridView listView;
    private PlatformGridAdapter adapter;


    private List<PlatformDetailBean> platforms;
    private OnPlatformClickListener listener;
    private Context context;
    private View contentView;

    public ShareBottomDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Builds the preset list first, so addPlatforms appends after the five presets and
        // setPlatforms replaces them.
        initPlatforms();
    }

    public int getLayoutId() {
        if (layoutId == 0) {
            layoutId = R.layout.dialog_share;
        }
        return layoutId;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setListener(OnPlatformClickListener listener) {
        this.listener = listener;
    }

    public void addPlatforms(List<PlatformDetailBean> bean) {
        if (platforms != null && bean != null) {
            platforms.addAll(bean);
        }
    }

    public void createView() {
        // Inflated without a parent and passed to the superclass View overload of setContentView.
        // The int overload here only stores an id.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        this.setContentView(contentView);
        contentView.findViewById(R.id.cancel).setOnClickListener((v) -> hide());
        ((View) contentView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.transparent));
        initListView();
    }

    public void setItemLayoutId(int layoutId) {
        this.itemLayoutId = layoutId;
    }

    /**
     * Replaces the contents in place, presets included. A null argument leaves the list unchanged.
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
    public void initPlatforms() {
        // A new list is created on each call, so calling this again drops any added platforms.
        platforms = new ArrayList<>();
        // The order of these entries is the order of the grid cells. Each platform key is the NAME
        // constant of the matching platform class.
        PlatformDetailBean info = new PlatformDetailBean();
        info.setNameCh("微信");
        info.setPlatform(Wechat.NAME);
        info.setPlatformIcon(R.drawable.tc_wechat_ic);
        platforms.add(info);

        info = new PlatformDetailBean();
        info.setNameCh("朋友圈");
        info.setPlatform(WechatMoments.NAME);
        info.setPlatformIcon(R.drawable.tc_pyq_ic);
        platforms.add(info);

        info = new PlatformDetailBean();
        info.setNameCh("QQ");
        info.setPlatform(QQ.NAME);
        info.setPlatformIcon(R.drawable.tc_qq_ic);
        platforms.add(info);

        info = new PlatformDetailBean();
        info.setNameCh("QQ空间");
        info.setPlatformIcon(R.drawable.tc_qqkj_ic);
        info.setPlatform(QZone.NAME);
        platforms.add(info);

        info = new PlatformDetailBean();
        info.setNameCh("微博");
        info.setPlatform(SinaWeibo.NAME);
        info.setPlatformIcon(R.drawable.tc_sina_ic);
        platforms.add(info);
    }

    /**
     * 对第三方分享listView初始化
     */
    public void initListView() {
        // The grid is found in the content inflated by createView, so this cannot run before it.
        listView = (NoScrollGridView) findViewById(R.id.share_list);
        listView.setNumColumns(columnCount);
        adapter = new PlatformGridAdapter(this.getContext());
        adapter.setItemLayoutId(itemLayoutId);
        // Clicks read the dialog's own list, which matches the order of the adapter's copy made
        // below.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (platforms.size() < position) {
                return;
            }
            PlatformDetailBean bean = platforms.get(position);
            if (bean != null) {
                // The sheet is dismissed before the listener is called with the chosen entry.
                dismiss();
                listener.onPlatformClick(bean);
            }
        });
        // The adapter keeps this copy, and refresh redraws only that copy.
        adapter.replacePlatforms(platforms);

        listView.setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * 使显示在底部
     */
    public void showAtBottom() {
        // The parent is the bottom-sheet container that setContentView added, so createView must
        // run first.
        View parent = (View) contentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        // Zero specs mean UNSPECIFIED, so the measured height is the content's natural height.
        // Using it as the peek height shows the whole content when collapsed.
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(params);
        show();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Stores the id for getLayoutId, so the builder can pick a layout before createView
        // inflates it.
        this.layoutId = layoutResID;
    }


    /**
     * The public fields are all optional. apply copies only non-zero ids and non-empty lists, and
     * it must run before createView.
     */
    public static class ShareDialogBuilder {
        public Context context;
        public int layoutId;
        public int itemLayoutId;
        public List<PlatformDetailBean> platforms;
        public List<PlatformDetailBean> extraPlatforms;

        public void apply(ShareBottomDialog dialog) {
            if (layoutId != 0) {
                dialog.setContentView(layoutId);
            }
            if (itemLayoutId != 0) {
                dialog.setItemLayoutId(itemLayoutId);
            }
            if (platforms != null && !platforms.isEmpty()) {
                dialog.addPlatforms(platforms);
            }

            if (extraPlatforms != null && !extraPlatforms.isEmpty()) {
                // This runs after addPlatforms, so a non-empty extraPlatforms replaces everything,
                // including the presets and the platforms just added.
                dialog.setPlatforms(extraPlatforms);
            }
        }

    }

    /**
     * 分享平台的回调接口
     */
    public static interface OnPlatformClickListener {
        /**
         * 平台点击事件
         *
         * @param platformInfo
         */
        void onPlatformClick(PlatformDetailBean platformInfo);
    }
}

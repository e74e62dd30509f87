/*
 * Full-width popup whose content is a filter list capped at half the screen height, inside a root
 * layout that reports taps to an overridable hook. Subclasses use recyclerView and may override
 * onRootClicked. Dismissing the window also notifies an optional listener.
 */
package com.pelrodex.view.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.callback.TaskListener;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.R;
import com.pelrodex.view.recyclerview.MaxHeightRecyclerView;

/**
 * 扩展PopupWindow，内容为限制了最大高度的筛选列表
 */

public class FilterPopupWindow extends PopupWindow {
    protected Activity activity;
    protected MaxHeightRecyclerView recyclerView;

    private TaskListener dismissListener;
    private View.OnClickListener rootClickListener;
    private LinearLayout rootLayout;

    public FilterPopupWindow(final Activity activity) {
        super(activity);
        this.activity = activity;
        //1.PopupWindow
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height wraps the content, so the popup is only as tall as the list, up to the cap set
        // below.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //2.Root View
        initRootClickListener();
        // Half the screen height, truncated to an int; for example, 1920 gives 960.
        int maxHeight = (int) (ScreenUtil2.getScreenHeight(activity)* 0.5f);
        View root = LayoutInflater.from(activity)
                .inflate(R.layout.base_layout_filter_popup, null, false);
        recyclerView = root.findViewById(R.id.card_filter_recycler_view);
        rootLayout = root.findViewById(R.id.popup_root_layout);
        recyclerView.setMaxHeight(maxHeight);
        rootLayout.setOnClickListener(rootClickListener);
        setContentView(root);
    }

    private void initRootClickListener() {
        rootClickListener = new PopupRootClickListener(this);
    }

    /**
     * Called for taps on the root layout and does nothing here.
     */
    protected void onRootClicked() {
        //option method of sub-class
    }

    /**
     * 自定义 Dismiss回调
     * @param dismissListener 订阅消失回调
     */
    public void setDismissListener(TaskListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // The listener is told after the window has closed; a null listener is ignored.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDone();
        }
    }

}

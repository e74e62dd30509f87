/*
 * A dropdown that lists search history keywords in a vertical list inside the inherited
 * recyclerView, with a transparent background. It does not take focus yet still works alongside
 * the soft keyboard, so typing continues in the search field while it is shown. Keyword data is
 * handed to the adapter, and the list is redrawn each time the popup shows.
 */
package com.pelrodex.lol.hero.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.pelrodex.lol.callback.MatchListCallback;
import com.pelrodex.lol.hero.adapter.LOLSearchAdapter;
import com.pelrodex.view.base.FilterPopupWindow;

import java.util.List;

public class LOLSearchPopupWindow extends FilterPopupWindow {
    private LOLSearchAdapter searchAdapter;

    /**
     * 构造函数
     *
     * @param activity 上下文
     */
    public LOLSearchPopupWindow(Activity activity) {
        super(activity);

        //2.不获取焦点
        setFocusable(false);
        //3.设置透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //4.点击外部区域不关闭弹窗
        setOutsideTouchable(false);
        // INPUT_METHOD_NEEDED lets the user keep using the keyboard while the popup is open, even
        // though it is not focusable.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // ADJUST_PAN pans the window rather than resizing it when the keyboard appears.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        searchAdapter = new LOLSearchAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(searchAdapter);
    }

    /**
     * The callback goes straight to the adapter's history listener.
     */
    public void setDismissListener(MatchListCallback dismissListener) {
        searchAdapter.setHistoryListener(dismissListener);
    }

    public void setSearchData(List<String> history) {
        // A null or empty history keeps the previous keywords, so an empty list never clears the
        // list.
        if (history != null && !history.isEmpty()) {
            searchAdapter.setKeywords(history);
        }
    }

    public void initRootClickListener() {
        if (searchAdapter == null) {
            return;
        }
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The list is refreshed after showing so that keywords set while the popup was hidden
        // appear.
        super.showAsDropDown(anchor);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        searchAdapter.notifyDataSetChanged();
    }
}

/*
 * Stacks keyed views in one FrameLayout and keeps at most one of them visible. The constructor
 * inflates the content layout under KEY_CONTENT and marks it shown. Callers register other views
 * with addView, call build once to attach all of them hidden except the shown one, and then switch
 * between them with showView.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * 视图容器类
 */
public class ViewContainer {
    public static final String KEY_FAILED = "failed";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_LOADING = "loading";
    private Context context;
    private HashMap<String, View> viewMap = new HashMap<String, View>();
    private String keyOfShownView;
    private ViewGroup rootView;
    private View.OnClickListener onClickListener;

    public ViewContainer(Context context, int view) {
        this.context = context;
        rootView = new FrameLayout(context);
        View contentView = View.inflate(this.context, view, null);
        keyOfShownView = KEY_CONTENT;
        viewMap.put(KEY_CONTENT, contentView);
    }

    public ViewContainer setDefaultClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    /**
     * An existing key is replaced; views added after build are never attached to the root.
     */
    public ViewContainer addView(String key, View view) {
        viewMap.put(key, view);
        return this;
    }

    public View getView(String key) {
        return viewMap.get(key);
    }

    public View build(Object listener) {
        // Map iteration order decides the stacking order, which does not matter because only one
        // child is visible.
        for (View view : viewMap.values()) {
            view.setVisibility(View.GONE);
            rootView.addView(view);
        }
        if (viewMap != null) {
            if (viewMap.get(keyOfShownView) != null) {
                viewMap.get(keyOfShownView).setVisibility(View.VISIBLE);
            }
        }
        return rootView;
    }

    public void showView(String key) {
        show(key);
    }

    /**
     * An unknown key hides the current view, shows nothing and is still recorded, so the next call
     * has nothing to hide.
     */
    private void show(String key) {
        View outView = viewMap.get(keyOfShownView);
        View inView = viewMap.get(key);
        if (outView != null) {
            outView.setVisibility(View.GONE);
        }
        if (inView != null) {
            inView.setVisibility(View.VISIBLE);
        }
        keyOfShownView = key;
    }

    public String getKeyOfShownView() {
        return keyOfShownView;
    }
}

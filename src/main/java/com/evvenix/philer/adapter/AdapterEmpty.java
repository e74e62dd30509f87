/*
 * A list row that is only blank space: createView returns an empty View, full width and height
 * pixels tall, with RecyclerView layout params to suit a RecyclerView parent.
 */
package com.evvenix.philer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表里一行空白，高度为 height 像素（用作间隔或列表底部留白）。
 */
public class AdapterEmpty extends AdapterItem {

    private final int height;

    public AdapterEmpty(Activity activity, int height) {
        super(activity);
        this.height = height;
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = new View(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }
}

/*
 * Shows a list of images as swipeable pages, starting at the requested page, with a back button
 * and a position title. Both values come from the launching intent, and a missing list becomes an
 * empty one. onCreate must run before subclasses touch the package-private fields, because it
 * assigns all of them. Taps on a page reach onImageSingleTap through a listener built with this
 * activity.
 */
package com.pelrodex.view.imagepicker.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.view.R;
import com.pelrodex.view.imagepicker.adapter.ImagePageAdapter;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 图片预览：以 ViewPager 逐张显示 EXTRA_IMAGE_ITEMS，从 EXTRA_SELECTED_POSITION 张开始，标题为 "第几张/共几张"。
 * 返回按钮结束页面；单击图片交给子类的 onImageSingleTap。
 */
public abstract class ImagePreviewBaseActivity extends Activity {
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_POSITION = "selected_image_position";

    /**
     * Shared with subclasses; the adapter is built on this same list object.
     */
    ArrayList<ImageItem> imageItems;
    /**
     * Read from the intent once and not checked against the list size here.
     */
    int currentPosition;
    View topBar;
    TextView titleView;
    ViewPager viewPager;
    ImagePageAdapter imagePageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_preview);
        imageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_ITEMS);
        // A missing extra becomes an empty list, so size() and the adapter never receive null.
        if (imageItems == null) {
            imageItems = new ArrayList<>();
        }
        currentPosition = getIntent().getIntExtra(EXTRA_SELECTED_POSITION, 0);
        topBar = findViewById(R.id.top_bar);
        titleView = (TextView) findViewById(R.id.tv_des);
        findViewById(R.id.btn_back).setOnClickListener(new ActivityFinishListener(this));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imagePageAdapter = new ImagePageAdapter(this, imageItems);
        imagePageAdapter.setPhotoViewClickListener(new ImagePreviewTapListener(this));
        viewPager.setAdapter(imagePageAdapter);
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        // The position is zero-based while the title is one-based. For example, position 2 of 5
        // images passes 3 and 5 to the format string.
        titleView.setText(getString(R.string.ip_preview_image_count, currentPosition + 1, imageItems.size()));
    }

    /** 单击图片 */
    public abstract void onImageSingleTap();
}

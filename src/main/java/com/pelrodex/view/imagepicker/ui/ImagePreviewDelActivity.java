/*
 * Extends the base preview with a confirmed delete of the current page and a tap that hides or
 * shows the top bar. The top bar is kept clear of a right-side system panel through
 * PanelOffsetHost. On back, the activity hands the remaining list to the caller under
 * ImageGridActivity's result code. Page changes and panel offsets go to listeners built with this
 * activity.
 */
package com.pelrodex.view.imagepicker.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrodex.view.R;
import com.pelrodex.view.imagepicker.util.PanelOffsetHost;

/**
 * 可删除的图片预览：删除按钮确认后去掉当前张，删光时返回；单击图片显示或隐藏标题栏；标题栏让开右侧的系统面板。
 * 返回时把剩下的图片以 ImageGridActivity 的结果码与 EXTRA_RESULT 交回。
 */
public class ImagePreviewDelActivity extends ImagePreviewBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because it creates viewPager and inflates the layout
        // that holds btn_del.
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_del).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new PreviewPageChangeListener(this));
        // No reference is kept, because the constructor registers the object on the window's view
        // tree itself.
        new PanelOffsetHost(this, new PreviewPaddingListener(this));
    }

    /**
     * Only btn_del uses this listener, so every click here opens the delete confirmation.
     */
    @Override
    public void onClick(View v) {
        // A null negative listener only dismisses the dialog. The removal happens in the positive
        // button's listener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.ip_preview_delete_title)
                .setMessage(R.string.ip_preview_delete_message)
                .setNegativeButton(R.string.ip_preview_cancel, null)
                .setPositiveButton(R.string.ip_preview_confirm, new DeleteConfirmListener(this))
                .show();
    }

    @Override
    public void onImageSingleTap() {
        // GONE rather than INVISIBLE, so the bar gives up its space while hidden.
        topBar.setVisibility(topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The result carries the list the pages show, so it reflects any deletions made on this
        // screen.
        Intent data = new Intent();
        data.putExtra(ImageGridActivity.EXTRA_RESULT, imageItems);
        setResult(ImageGridActivity.RESULT_ITEMS, data);
        finish();
    }
}

/*
 * Bottom share dialog that shows only the platforms the caller sets. It builds its views lazily on
 * the first show.
 */
package com.evvenix.share;

import android.content.Context;

import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.view.EmptyShareBottomDialog;

import java.util.List;

/**
 * 只显示调用方给出的平台的底部分享dialog，第一次 show 时创建视图
 */
public class SharePlatformDialog extends EmptyShareBottomDialog {
    private boolean viewCreated;

    public SharePlatformDialog(Context context) {
        super(context);
    }

    public void setPlatformList(List<PlatformDetailBean> platformList) {
        setPlatforms(platformList);
    }

    public void setOnPlatformClickListener(OnSharePlatformClickListener listener) {
        setListener(listener);
    }

    @Override
    public void show() {
        // The flag makes createView run on the first show only; later shows reuse the views made
        // then.
        if (!viewCreated) {
            viewCreated = true;
            createView();
        }
        super.show();
    }
}

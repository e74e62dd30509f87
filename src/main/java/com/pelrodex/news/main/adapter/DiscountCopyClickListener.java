/*
 * Opens the URI stored in the tapped view's first tag through the router, so the target comes from
 * the view and not from the holder. A view with no tag is ignored.
 */
package com.pelrodex.news.main.adapter;

import android.view.View;

import com.pelrodex.news.R;
import com.pelrodex.base.util.RouterUtil;

class DiscountCopyClickListener implements View.OnClickListener {
    final NewsCardDiscountHolder holder;

    DiscountCopyClickListener(NewsCardDiscountHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final Object oTargetUri = v.getTag(R.id.tag_first);
        if (oTargetUri == null) {
            return;
        }
        String targetUri = (String) oTargetUri;
        RouterUtil.openUri(holder.activity, targetUri);
    }
}
